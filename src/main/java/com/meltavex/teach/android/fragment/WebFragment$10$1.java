/*
 * Handles the reply to payByPassword. A successful JSON object posts $10$1$1 to the UI thread, and
 * an error that ServiceError.handleError does not consume posts $10$1$2. A reply that is not an
 * object, or an error that handleError does consume, does nothing here, so the password dialog
 * stays open.
 */
package com.meltavex.teach.android.fragment;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class WebFragment$10$1 implements INetResponse {
    final WebFragment$10 owner;

    WebFragment$10$1(WebFragment$10 response) {
        owner = response;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        if ((response instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) response;
            if (ServiceError.isSuccess(jsonObject)) {
                owner.owner.getActivity().runOnUiThread(new WebFragment$10$1$1(this));
            } else if (!ServiceError.handleError(jsonObject)) {
                owner.owner.getActivity().runOnUiThread(new WebFragment$10$1$2(this));
            }
        }
    }
}
