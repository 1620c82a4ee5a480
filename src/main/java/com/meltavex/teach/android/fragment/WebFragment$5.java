/*
 * Handles the reply to checkPayPasswordSet. Only a successful JSON object that carries a data
 * object leads anywhere. Any other reply, error included, is dropped with no message and no
 * progress UI to close.
 */
package com.meltavex.teach.android.fragment;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class WebFragment$5 implements INetResponse {
    final WebFragment owner;

    WebFragment$5(WebFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        if ((response instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) response;
            if (ServiceError.isSuccess(jsonObject)) {
                JsonObject data = jsonObject.getJsonObject("data");
                if (data != null) {
                    // Only a hasSet of 0 takes the not-set path, which posts its own dialog to the
                    // UI thread; any other number, such as 1, opens the password dialog.
                    if ((int) data.getNum("hasSet") == 0) {
                        owner.onPayPasswordNotSet();
                    } else {
                        owner.getActivity().runOnUiThread(new WebFragment$5$1(this));
                    }
                }
            }
        }
    }
}
