/*
 * Database request whose completion moves to the main thread. The business thread calls
 * onDbOperationFinish, which posts a runnable to a main-looper handler; that runnable calls
 * onDbOperationFinishInUI.
 */
package com.meltavex.teach.android.dao.event;

import android.os.Handler;
import android.os.Looper;

public abstract class BusinessDBInUiRequest extends BusinessDBRequest {
    
    final Handler kUIHandler = new Handler(Looper.getMainLooper());
    
    public BusinessDBInUiRequest(Object arg) {
        super(arg);
    }

    @Override
    public final void onDbOperationFinish(final Object arg, final Object result) {
        kUIHandler.post(new BusinessDBInUiRequest$1(this, arg, result));
    }
    
    public abstract void onDbOperationFinishInUI(Object arg, Object result);

}
