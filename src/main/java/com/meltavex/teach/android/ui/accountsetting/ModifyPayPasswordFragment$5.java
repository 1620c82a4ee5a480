/*
 * Handles the reply to the SMS request that requestVerifyCode sends after step one succeeds.
 */
package com.meltavex.teach.android.ui.accountsetting;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class ModifyPayPasswordFragment$5 implements INetResponse
{
    final ModifyPayPasswordFragment fragment;

    ModifyPayPasswordFragment$5(ModifyPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final INetRequest request, final JsonValue response) {
        // The switch to step two is posted for every reply, successful or not, so the code entry
        // appears even when sending failed.
        AppInfo.getHandler().post(new ModifyPayPasswordFragment$5$1(this));
        if (response instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)response;
            // Only a failed result that ServiceError.isLoginExpired accepts cancels the countdown.
            // This cancel is posted after the step-switch runnable that starts it.
            if (!ServiceError.checkResult(jsonObject) && ServiceError.isLoginExpired(jsonObject)) {
                AppInfo.getHandler().post(new ModifyPayPasswordFragment$5$2(this));
            }
        }
    }
}
