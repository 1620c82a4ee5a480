/*
 * Stand-in for the chat SDK's trace helper T.
 */
package com.meltavex.sdk.talk.utils;

public final class T {
    private T() {
    }

    public static void v(String format, Object... args) {
        android.util.Log.v("talk", args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }

    public static void d(String tag, String a, String b) {
        android.util.Log.d(tag, a + " " + b);
    }
}
