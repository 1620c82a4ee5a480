/*
 * Stores what configure receives in public fields that subclasses read during a payment, and sends
 * results to the main thread through one Handler on the main Looper that is created on first use.
 */
package com.meltavex.android.common.pay.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meltavex.android.common.pay.IAppData;
import com.meltavex.android.common.pay.IPayConfig;
import com.meltavex.android.common.pay.IPayExecutor;

/**
 * Keeps the environment PayManager configures before each payment, and hands results back to the
 * main thread through post.
 */
public abstract class BasePayExecutor implements IPayExecutor {

    public Activity activity;
    public IAppData appData;
    public IPayConfig payConfig;
    private Handler handler;

    @Override
    public boolean configure(Activity act, IAppData appData, IPayConfig config) {
        this.activity = act;
        this.appData = appData;
        this.payConfig = config;
        // Always reports success; each call replaces the previous activity, app data and config.
        return true;
    }

    /**
     * Called before a payment starts its worker thread.
     */
    protected void prepare() {
        // Created once; later calls reuse the same Handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public void post(Runnable runnable) {
        // Makes sure the Handler exists even if prepare was never called.
        prepare();
        handler.post(runnable);
    }
}
