/*
 * Handles the response to the final pay-password update that ModifyPayPasswordFragment$2 sends.
 */
package com.meltavex.teach.android.ui.accountsetting;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class ModifyPayPasswordFragment$2$1 implements INetResponse
{
    final ModifyPayPasswordFragment$2 owner;

    ModifyPayPasswordFragment$2$1(ModifyPayPasswordFragment$2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(final INetRequest request, final JsonValue response) {
        // The progress dialog is dismissed first on every response, including ones that are not
        // JSON objects or that report failure.
        Methods.dismissDialog(this.owner.fragment.getActivity(), this.owner.fragment.dialog);
        if (response instanceof JsonObject) {
            // Only a successful result shows the toast and closes the screen. A failure gets no
            // handling here beyond the dismissed dialog.
            if (ServiceError.checkResult((JsonObject)response)) {
                AppMethods.showToast(2131427956);
                // getActivity is null if the fragment was detached while the request was in
                // flight, so finish is guarded.
                final android.app.Activity activity = this.owner.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
}
