/*
 * Reply handler for the verification-code request. It acts only on one failure case; every other
 * reply is ignored.
 */
package com.meltavex.teach.android.ui.accountsetting;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

    class PayPasswordSetFragment$3 implements INetResponse {
        final PayPasswordSetFragment fragment;

        PayPasswordSetFragment$3(PayPasswordSetFragment payPasswordSetFragment) {
            this.fragment = payPasswordSetFragment;
        }

        @Override
        public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
            // The double negation means it posts only when the reply is a JsonObject, checkResult
            // fails and isLoginExpired is true. In every other case the countdown keeps running.
            // The cancel goes through the UI handler so the view is changed on the main thread,
            // whichever thread delivers the reply.
            if (!(!(jsonValue instanceof JsonObject) || ServiceError.checkResult((JsonObject) jsonValue) || !ServiceError.isLoginExpired((JsonObject) jsonValue))) {
                AppInfo.getUiHandler().post(new PayPasswordSetFragment$3$1(this));
            }
        }
    }
