/*
 * Holds an auth event status, which starts at -1 until set.
 */
package com.meltavex.teach.android.ui.otherappauthlogin;

public class ThirdAppAuthEvent {
    public int status = -1;
}
