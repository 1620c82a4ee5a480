/*
 * Stand-in for the WeChat SDK's IWXAPI (outside library com.tencent.mm.sdk): whether the WeChat
 * app is on the device, and requests handed over to it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Declares only a few of the SDK interface's methods.
 */
public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Hands a response that WeChat delivered in the intent to the handler; false when none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
