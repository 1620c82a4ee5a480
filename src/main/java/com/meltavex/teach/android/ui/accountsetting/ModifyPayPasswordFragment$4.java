/*
 * Handles the reply to the step-one verifyPayCode request that submitNewPassword sends.
 */
package com.meltavex.teach.android.ui.accountsetting;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class ModifyPayPasswordFragment$4 implements INetResponse
{
    final ModifyPayPasswordFragment fragment;

    ModifyPayPasswordFragment$4(ModifyPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final INetRequest request, final JsonValue response) {
        // The dialog that submitNewPassword showed is dismissed on every reply, whatever its
        // content.
        Methods.dismissDialog(this.fragment.getActivity(), this.fragment.dialog);
        if (response instanceof JsonObject) {
            // Only a successful result moves on to requestVerifyCode, which sends the SMS. On
            // failure the screen stays on step one.
            if (ServiceError.checkResult((JsonObject)response)) {
                this.fragment.requestVerifyCode();
            }
        }
    }
}
