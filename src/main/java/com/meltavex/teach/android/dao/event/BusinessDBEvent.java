/*
 * Queues database requests onto the shared business event thread and runs them there. postRequest
 * and its aliases wrap a request in a DB-typed message. handlerMessage, called by that thread's
 * handler, runs dbOperation, inside an ActiveAndroid transaction when the request asks for one. It
 * then hands the result to onDbOperationFinish on the same thread.
 */
package com.meltavex.teach.android.dao.event;

import android.os.Message;

import com.activeandroid.ActiveAndroid;

public class BusinessDBEvent extends BusinessEvent {
    public static void postRequest(BusinessDBRequest request) {
        Message msg = BusinessEventHandlerThread.obtainMessage(BusinessEventType.DB);
        msg.obj = request;
        msg.sendToTarget();
    }

    // Other names the callers use for postRequest.
    public static void sendDbRequest(BusinessDBRequest request) { postRequest(request); }

    public static void sendRequest(BusinessDBRequest request) { postRequest(request); }

    public static void post(BusinessDBRequest request) { postRequest(request); }

    public static void execute(BusinessDBRequest request) { postRequest(request); }

    public static void sendEvent(BusinessDBRequest request) { postRequest(request); }

    @Override
    public void handlerMessage(Message msg) {
        BusinessDBRequest request = (BusinessDBRequest) msg.obj;
        Object arg = request.getArg();
        Object result = null;
        boolean needTransaction = request.needTransaction();
        if (needTransaction) {
            ActiveAndroid.beginTransaction();
            try {
                result = request.dbOperation(arg);
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                // endTransaction runs even when dbOperation throws. Without
                // setTransactionSuccessful the writes are rolled back, and the exception skips
                // onDbOperationFinish.
                ActiveAndroid.endTransaction();
            }
        } else {
            result = request.dbOperation(arg);
        }
        request.onDbOperationFinish(arg, result);
    }
}
