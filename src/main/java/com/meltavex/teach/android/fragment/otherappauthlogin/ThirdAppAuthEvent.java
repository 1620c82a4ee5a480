/*
 * Event object with a status code that defaults to -1.
 */
package com.meltavex.teach.android.fragment.otherappauthlogin;

public class ThirdAppAuthEvent {
    public int code = -1;
}
