/*
 * Holds one place's display address and coordinates as strings, each starting empty.
 */
package com.meltavex.teach.android.ui.popularcourse;

public class Location {
    public String address = "";
    public String latitude = "";
    public String longitude = "";
}
