/*
 * Callback for the channel activation upload started by FirstActivity. Only a JSON object response
 * that ServiceError.handleResponse accepts marks first activation as done, which stops
 * FirstActivity from uploading again on later launches. Any other response leaves the flag unset,
 * so the upload is retried on the next launch.
 */
package com.meltavex.teach.android.ui.base;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class FirstActivity$1 implements INetResponse {

    final FirstActivity activity;

    FirstActivity$1( FirstActivity firstActivity) {
        activity = firstActivity;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            if (ServiceError.handleResponse(result, false)) {
                SettingManager.getInstance().setFirstActivation(true);
            }
        }
    }
}
