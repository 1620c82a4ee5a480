/*
 * Stand-in for ActiveAndroid's util.Log (outside library com.activeandroid): debug logging that
 * goes to android.util.Log while ActiveAndroid.initialize(..., true) has enabled it.
 */
package com.activeandroid.util;

public final class Log {
    private static volatile boolean sEnabled = false;

    private Log() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static int d(String tag, String msg) {
        return sEnabled ? android.util.Log.d(tag, String.valueOf(msg)) : 0;
    }
}
