/*
 * Handles the reply that carries the full course list. If the reply is a JSON object that passes
 * ServiceError.checkResult, and its data block names the "course" type with a version different
 * from the one captured at request time, the whole reply text is passed to the owner's saveCourses
 * together with the new version. A failed save is only logged.
 */
package com.meltavex.teach.android.utils.data;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.io.IOException;

class CoursesDataHelper$2 implements INetResponse {
    final CoursesDataHelper owner;
    final int version;

    CoursesDataHelper$2(CoursesDataHelper coursesDataHelper, int i) {
        this.owner = coursesDataHelper;
        this.version = i;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject object = (JsonObject) jsonValue;
            if (ServiceError.checkResult(object)) {
                JsonObject data = object.getJsonObject("data");
                int newVersion = (int) data.getNum("version");
                // Any different version is saved, lower as well as higher. For example, a stored 5
                // and a served 3 still rewrite the cache.
                if ("course".equals(data.getString("dataType")) && this.version != newVersion) {
                    try {
                        // The full reply, not just its data block, is stored, because loadCourses
                        // later reads data.allCourses from the top-level object.
                        this.owner.saveCourses(jsonValue.toJsonString(), newVersion);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
