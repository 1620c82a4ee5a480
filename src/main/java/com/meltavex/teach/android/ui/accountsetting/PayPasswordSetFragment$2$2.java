/*
 * Handles the server's reply to the set-pay-code request. It always dismisses the progress dialog
 * first. On a JsonObject that passes ServiceError.checkResult and whose data has setPayCode equal
 * to 0, it shows the success toast, updates the user flags and closes the activity.
 */
package com.meltavex.teach.android.ui.accountsetting;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

    class PayPasswordSetFragment$2$2 implements INetResponse {
        final PayPasswordSetFragment$2 outer;

        PayPasswordSetFragment$2$2(PayPasswordSetFragment$2 payPasswordSetFragment$2) {
            this.outer = payPasswordSetFragment$2;
        }

        @Override
        public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
            Methods.dismissDialog(this.outer.fragment.getActivity(), this.outer.fragment.dialog);
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (ServiceError.checkResult(jsonObject)) {
                    JsonObject data = jsonObject.getJsonObject("data");
                    // Success requires all three checks. For example, data with setPayCode 0
                    // succeeds, while a reply with no data object or with setPayCode 1 leaves the
                    // screen open for a retry.
                    if (data != null && data.getLong("setPayCode") == 0) {
                        AppMethods.showToast(R.string.teach_set_payment_password_success);
                        // Sets the user flags in the shared UserInfo singleton to 1, and only
                        // after a confirmed set. The forget flow never changes them.
                        UserInfo.getInstance().setUserFlags(1);
                        final android.app.Activity activity = this.outer.fragment.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    }
