/*
 * Stand-in for the chat SDK's argument-free database request: dbOperation() on the database
 * thread, then onDbOperationFinishInUI() on the main thread.
 */
package com.meltavex.sdk.talk.eventhandler;

public abstract class SampleDBUIRequest extends DBInUiRequest {

    public SampleDBUIRequest() {
        super(null);
    }

    @Override
    public Object dbOperation(Object arg) {
        dbOperation();
        return null;
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        onDbOperationFinishInUI();
    }

    public abstract void dbOperation();

    public abstract void onDbOperationFinishInUI();
}
