/*
 * Stand-in for the chat SDK's database request whose second step runs on the main thread.
 */
package com.meltavex.sdk.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;

public abstract class DBInUiRequest extends DBRequest {

    public DBInUiRequest(Object arg) {
        super(arg);
    }

    @Override
    public void onDbOperationFinish(final Object arg, final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onDbOperationFinishInUI(arg, result);
            }
        });
    }

    public abstract void onDbOperationFinishInUI(Object arg, Object result);
}
