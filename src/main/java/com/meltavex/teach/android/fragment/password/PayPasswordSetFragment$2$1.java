/*
 * Handles the server reply to a pay-password reset request. It always hides the progress dialog
 * first. It then shows a success toast and finishes the activity only when the reply is a JSON
 * object marked successful whose data has forgetPayCode equal to 0. Any other reply leaves the
 * screen open with no message.
 */
package com.meltavex.teach.android.fragment.password;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

class PayPasswordSetFragment$2$1 implements INetResponse {

    final PayPasswordSetFragment$2 listener;

    PayPasswordSetFragment$2$1(PayPasswordSetFragment$2 listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue jsonValues) {
        // Dismissed before any check, so the dialog does not stay up after a non-object or failed
        // reply.
        Methods.dismissDialog(listener.fragment.getActivity(), listener.fragment.dialog);
        if (jsonValues instanceof JsonObject) {
            JsonObject result = (JsonObject) jsonValues;
            if (ServiceError.isSuccess(result)) {
                JsonObject dataObj = result.getJsonObject("data");
                if (dataObj != null
                        && dataObj.getLong("forgetPayCode") == 0) {
                    AppMethods.showToast(com.meltavex.teach.android.R.string.set_pay_success);
                    listener.fragment.getActivity().finish();
                }
            }
        }
    }
}
