/*
 * Handles the reply that carries the full district tree. If the reply is a JSON object that passes
 * ServiceError.checkResult, and its data block names the "district" type with a version different
 * from the one captured at request time, the whole reply text is passed to the owner's
 * saveDistricts together with the new version. A failed save is only logged.
 */
package com.meltavex.teach.android.utils.data;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.io.IOException;

class DistrictsDataHelper$2 implements INetResponse {
    final DistrictsDataHelper owner;
    final int version;

    DistrictsDataHelper$2(DistrictsDataHelper districtsDataHelper, int i) {
        this.owner = districtsDataHelper;
        this.version = i;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject object = (JsonObject) jsonValue;
            if (ServiceError.checkResult(object)) {
                JsonObject data = object.getJsonObject("data");
                int newVersion = (int) data.getNum("version");
                // Any different version is saved, lower as well as higher. For example, a stored 7
                // and a served 4 still rewrite the cache.
                if ("district".equals(data.getString("dataType")) && this.version != newVersion) {
                    try {
                        // The full reply is stored, because loadDistricts later reads
                        // data.districts from the top-level object.
                        this.owner.saveDistricts(jsonValue.toJsonString(), newVersion);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
