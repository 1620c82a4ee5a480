/*
 * Stand-in for the chat SDK's log helper L.
 */
package com.meltavex.sdk.talk.utils;

public final class L {
    private L() {
    }

    public static void v(String msg) {
        android.util.Log.v("talk", String.valueOf(msg));
    }
}
