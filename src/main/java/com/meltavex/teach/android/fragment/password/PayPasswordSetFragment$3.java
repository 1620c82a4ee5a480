/*
 * Handles the reply to a verify-code request. A successful reply needs no action, so the countdown
 * keeps running. A reply that reports an error cancels the countdown by posting to the UI handler,
 * so the view is touched on the UI thread whichever thread delivers the reply. A non-object reply,
 * or one that is neither successful nor flagged as an error, changes nothing.
 */
package com.meltavex.teach.android.fragment.password;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class PayPasswordSetFragment$3 implements INetResponse {

    final PayPasswordSetFragment fragment;

    PayPasswordSetFragment$3(PayPasswordSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            if (ServiceError.isSuccess(result)) {
                return;
            } else if (ServiceError.hasError(result)) {
                // stop the countdown so the code can be requested again
                AppInfo.getUiHandler().post(new PayPasswordSetFragment$3$1(this));
            }
        }
    }
}
