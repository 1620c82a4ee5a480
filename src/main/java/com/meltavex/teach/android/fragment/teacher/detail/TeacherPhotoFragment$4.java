/*
 * Handles the teacher-photo reply. It first stops the parent detail fragment's refresh indicator.
 * If the reply is a successful JSON object holding a photoInfos array, it turns each entry into a
 * TeacherPhotoItem and posts the list to the UI thread. Any other reply posts nothing, so the
 * photos already shown stay.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

import java.util.ArrayList;

class TeacherPhotoFragment$4 implements INetResponse {
    final TeacherPhotoFragment fragment;

    TeacherPhotoFragment$4(TeacherPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // The indicator is stopped before any check, so it also stops on failed replies;
        // detailFragment stays null unless setDetailFragment was called.
        if (this.fragment.detailFragment != null) {
            this.fragment.detailFragment.stopRefreshing();
        }
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.isSuccess(jsonObject)) {
                JsonArray photoInfos = jsonObject.getJsonObject("data").getJsonArray("photoInfos");
                if (photoInfos != null) {
                    ArrayList arrayList = new ArrayList();
                    int i = 0;
                    while (i < photoInfos.size()) {
                        JsonObject photoObject = (JsonObject) photoInfos.get(i);
                        TeacherPhotoItem teacherPhotoItem = new TeacherPhotoItem();
                        teacherPhotoItem.fromJson(photoObject);
                        arrayList.add(teacherPhotoItem);
                        i++;
                    }
                    // Views are touched only inside the posted runnable. An empty array still
                    // posts, which clears both adapters and leads to the empty state.
                    AppInfo.getUiHandler().post(new TeacherPhotoFragment$4$1(this, arrayList));
                }
            }
        }
    }
}
