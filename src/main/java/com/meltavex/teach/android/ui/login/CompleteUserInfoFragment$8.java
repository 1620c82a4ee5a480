/*
 * Handles a server response by saving it as grades data: a JsonObject that passes
 * ServiceError.checkResult is written through GradesDataHelper as its JSON string.
 */
package com.meltavex.teach.android.ui.login;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.data.GradesDataHelper;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.io.IOException;

class CompleteUserInfoFragment$8 implements INetResponse {
    CompleteUserInfoFragment$8() {
    }

    @Override
    public void onResponse(INetRequest req, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            if (ServiceError.checkResult(result)) {
                try {
                    // A failed write is only printed. Responses that are not objects or fail
                    // checkResult are dropped without any message.
                    GradesDataHelper.getInstance().saveGrades(result.toJsonString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
