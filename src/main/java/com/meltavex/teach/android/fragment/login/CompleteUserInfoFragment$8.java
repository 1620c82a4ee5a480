/*
 * Response handler that writes a successful JSON object response into the grades cache through
 * GradesDataHelper. A response that is not a JSON object, or that failed, is ignored.
 */
package com.meltavex.teach.android.fragment.login;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.GradesDataHelper;
import com.meltavex.teach.android.utils.ServiceError;

import java.io.IOException;

class CompleteUserInfoFragment$8 implements INetResponse {
    CompleteUserInfoFragment$8() {
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.isSuccess(jsonObject)) {
                try {
                    // The whole response, not just its data part, is turned back into JSON text. A
                    // write IOException is only printed, so the caller never learns that the cache
                    // was not written.
                    GradesDataHelper.getIntance().writeCachedGrades(jsonObject.toJson());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
