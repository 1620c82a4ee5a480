/*
 * Handles the reply to the teacher-list request. On a JsonObject with no service error, it deletes
 * every locally stored TeacherModel row. It then posts either the parsed list or the empty state
 * to the UI handler. In all cases it posts the end of the pull-to-refresh and dismisses the
 * progress dialog.
 */
package com.meltavex.teach.android.fragment.personal;

import com.activeandroid.query.Delete;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

import java.util.ArrayList;

class TeacherManagerFragment$5 implements INetResponse {
    final TeacherManagerFragment fragment;

    TeacherManagerFragment$5(TeacherManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject result = (JsonObject) jsonValue;
            if (ServiceError.noError(result) ) {
                // Local rows are deleted before the new list is shown, whatever the data array
                // holds, so an empty reply leaves local storage empty as well.
                new Delete().from(TeacherModel.class)
                        .execute();
                JsonArray teacherArray = ((JsonObject) jsonValue).getJsonArray("data");
                // A null or zero-length data array counts as no teachers; for example, a reply
                // with data [] takes the else branch.
                if (teacherArray != null && teacherArray.size() > 0) {
                    final ArrayList items = TeacherItem.parseList(teacherArray);
                    AppInfo.getUiHandler().post(new TeacherManagerFragment$5$1(this, items));
                } else {
                    AppInfo.getUiHandler().post(new TeacherManagerFragment$5$2(this));
                }
            }
        }
        AppInfo.getUiHandler().post(new TeacherManagerFragment$5$3(this));
        Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
    }
}
