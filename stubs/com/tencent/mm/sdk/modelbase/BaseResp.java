/*
 * Stand-in for the WeChat SDK's BaseResp (outside library com.tencent.mm.sdk): an answer from the
 * WeChat app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /**
     * Only two codes here; the SDK's ErrCode has others too, such as ERR_AUTH_DENIED.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
