/*
 * Carries a finished request's arg and result to the main thread and calls onDbOperationFinishInUI
 * there.
 */
package com.meltavex.teach.android.dao.event;

class BusinessDBInUiRequest$1 implements Runnable {
    
    BusinessDBInUiRequest$1(BusinessDBInUiRequest request, Object arg, Object result) {
        this.request = request;
        this.arg = arg;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            this.request.onDbOperationFinishInUI(this.arg, this.result);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    
    final BusinessDBInUiRequest request;
    final Object arg;
    final Object result;
}
