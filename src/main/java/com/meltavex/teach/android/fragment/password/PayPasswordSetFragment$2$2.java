/*
 * Handles the server reply to a first-time pay-password set request, in the same way as the reset
 * handler but reading setPayCode. The progress dialog is hidden first in every case. Only a
 * successful JSON object whose data has setPayCode 0 shows the success toast, updates the stored
 * user role and closes the activity.
 */
package com.meltavex.teach.android.fragment.password;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;

class PayPasswordSetFragment$2$2 implements INetResponse {

    final PayPasswordSetFragment$2 listener;

    PayPasswordSetFragment$2$2(PayPasswordSetFragment$2 listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue result) {
        Methods.dismissDialog(listener.fragment.getActivity(), listener.fragment.dialog);
        if (result instanceof JsonObject) {
            JsonObject resultObj = (JsonObject) result;
            if (ServiceError.isSuccess(resultObj)) {
                JsonObject dataObj = resultObj.getJsonObject("data");
                if (dataObj != null
                        && dataObj.getLong("setPayCode") == 0) {
                    AppMethods.showToast(com.meltavex.teach.android.R.string.set_pay_success);
                    // Role 1 is recorded only after a confirmed set and before finish, so code
                    // reading UserInfo afterwards sees role 1. A failed reply leaves the role
                    // unchanged.
                    UserInfo.getInstance().setUserRole(1);
                    listener.fragment.getActivity().finish();
                }
            }
        }
    }
}
