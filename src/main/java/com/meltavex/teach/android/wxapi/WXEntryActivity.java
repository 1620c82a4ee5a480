/*
 * Hands the intent it was started with, or one delivered again later, to the WeChat SDK's IWXAPI,
 * which calls back onReq or onResp on this activity. When the SDK does not handle the intent, the
 * activity finishes straight away. onResp acts only on sign-in answers, and both callbacks finish
 * the activity.
 */
package com.meltavex.teach.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat returns after its sign-in page. An accepted sign-in passes its code on to
 * OtherAppAuthLoginContainer.loginWithWeixin; a cancel or a failure goes to the container's
 * handler (3 cancelled, 2 failed). The activity closes at once either way.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current with the intent delivered again.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Other response types skip these branches and only finish, without telling the
            // container.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                OtherAppAuthLoginContainer.loginWithWeixin(((SendAuth.Resp) resp).code);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                OtherAppAuthLoginContainer.mHandler.sendEmptyMessage(3);
            } else {
                OtherAppAuthLoginContainer.mHandler.sendEmptyMessage(2);
            }
        }
        finish();
    }
}
