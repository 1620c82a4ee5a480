/*
 * Base response handler that sends each network reply to onSuccess or onFailure according to
 * ServiceError.handleResponse, so subclasses implement only the two outcomes.
 */
package com.meltavex.teach.android.ui.chat.utils;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

public abstract class INetResponseAdapter implements INetResponse {

    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        // The reply is cast to JsonObject, so a non-object JsonValue throws ClassCastException
        // before either callback runs.
        if (ServiceError.handleResponse((JsonObject) response,false)) {
            onSuccess(request, (JsonObject) response);
        } else {
            onFailure(request, (JsonObject) response);
        }
    }

    public abstract void onSuccess(INetRequest req, JsonObject response);

    public abstract void onFailure(INetRequest req, JsonObject response);
}
