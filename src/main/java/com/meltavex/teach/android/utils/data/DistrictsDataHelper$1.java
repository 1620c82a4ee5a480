/*
 * Handles the server's reply to a district version check. When the reply is a JSON object that
 * passes ServiceError.checkResult and its data.code is nonzero, it asks the owning helper to fetch
 * the full district tree, passing on the version captured when the check began.
 */
package com.meltavex.teach.android.utils.data;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class DistrictsDataHelper$1 implements INetResponse {
    final DistrictsDataHelper owner;
    final int version;

    DistrictsDataHelper$1(DistrictsDataHelper districtsDataHelper, int i) {
        this.owner = districtsDataHelper;
        this.version = i;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject object = (JsonObject) jsonValue;
            // A code of zero means no fetch. The number is cast to int, so a code of 0.5 truncates
            // to 0 and is also skipped.
            if (ServiceError.checkResult(object) && ((int) object.getJsonObject("data").getNum("code")) != 0) {
                this.owner.refreshDistricts(this.version);
            }
        }
    }
}
