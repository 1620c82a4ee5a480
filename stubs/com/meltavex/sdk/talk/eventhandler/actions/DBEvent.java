/*
 * Stand-in for the chat SDK's database event queue: one background thread runs the requests in
 * posting order.
 */
package com.meltavex.sdk.talk.eventhandler.actions;

import android.os.Handler;
import android.os.HandlerThread;

import com.meltavex.sdk.talk.eventhandler.DBRequest;

public final class DBEvent {
    private static HandlerThread thread;
    private static Handler handler;

    private DBEvent() {
    }

    public static void sendDbRequest(final DBRequest request) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Object result = request.dbOperation(request.getArg());
                    request.onDbOperationFinish(request.getArg(), result);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static synchronized Handler handler() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("talk_db");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
