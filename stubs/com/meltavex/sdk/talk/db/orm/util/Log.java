/*
 * Stand-in for the chat SDK's ORM log helper.
 */
package com.meltavex.sdk.talk.db.orm.util;

public final class Log {
    private Log() {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }
}
