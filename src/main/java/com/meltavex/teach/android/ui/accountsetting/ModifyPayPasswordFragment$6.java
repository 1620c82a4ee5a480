/*
 * Handles the reply to the SMS resend that the verify-code button triggers. clickGetVerifyCodeBtn
 * has already started the button's countdown.
 */
package com.meltavex.teach.android.ui.accountsetting;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class ModifyPayPasswordFragment$6 implements INetResponse
{
    final ModifyPayPasswordFragment fragment;

    ModifyPayPasswordFragment$6(ModifyPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final INetRequest request, final JsonValue response) {
        if (response instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)response;
            // Success and other failures leave the countdown running. Only an expired login, as
            // judged by ServiceError, cancels it, and the cancel goes through the handler rather
            // than touching the view here.
            if (!ServiceError.checkResult(jsonObject) && ServiceError.isLoginExpired(jsonObject)) {
                AppInfo.getHandler().post(new ModifyPayPasswordFragment$6$1(this));
            }
        }
    }
}
