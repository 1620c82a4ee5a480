/*
 * Stand-in for the chat SDK's database request: dbOperation and then onDbOperationFinish run on
 * the SDK's database thread (DBEvent).
 */
package com.meltavex.sdk.talk.eventhandler;

public abstract class DBRequest {
    private final Object arg;

    public DBRequest(Object arg) {
        this.arg = arg;
    }

    public Object getArg() {
        return arg;
    }

    public abstract Object dbOperation(Object arg);

    public abstract void onDbOperationFinish(Object arg, Object result);
}
