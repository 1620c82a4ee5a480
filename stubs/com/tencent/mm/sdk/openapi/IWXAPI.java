/*
 * Stand-in for the WeChat SDK's IWXAPI (outside library com.tencent.mm.sdk): the WeChat app is
 * never installed here.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
