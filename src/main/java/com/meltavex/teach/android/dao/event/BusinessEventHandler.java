/*
 * Routes each message on the business thread to the handler of the event type whose ordinal equals
 * msg.what.
 */
package com.meltavex.teach.android.dao.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BusinessEventHandler extends Handler {
    

    public BusinessEventHandler(Looper looper) {
        super(looper);
    }

    // every message goes straight to handleMessage, bypassing callbacks
    @Override
    public void dispatchMessage(Message msg) {
        handleMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        int types = BusinessEventType.values().length;
        // With only DB defined, types is 1, so any what above 0 is dropped. A negative what throws
        // inside the try below and is only printed.
        if (msg.what > (types - 1)) {
            return;
        }
        try {
            BusinessEventType type = BusinessEventType.values()[msg.what];
            type.handler.handlerMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
