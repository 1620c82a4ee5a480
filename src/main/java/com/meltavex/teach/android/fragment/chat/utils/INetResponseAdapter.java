/*
 * Sends a network reply to onSuccess or onFailure according to ServiceError.isSuccess, so
 * subclasses such as ChatImageUploadResponse handle only those two outcomes.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

public abstract class INetResponseAdapter implements INetResponse {

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // Replies are expected to be JSON objects; the cast fails for any other JSON value.
        JsonObject response = (JsonObject) jsonValue;

        if (ServiceError.isSuccess(response, false)) {
            onSuccess(iNetRequest, response);
        } else {
            onFailure(iNetRequest, response);
        }
    }

    public abstract void onSuccess(INetRequest iNetRequest, JsonObject jsonObject);

    public abstract void onFailure(INetRequest request, JsonObject response);
}
