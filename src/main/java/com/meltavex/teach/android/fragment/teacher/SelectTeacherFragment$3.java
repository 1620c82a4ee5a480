/*
 * Handles the server's teacher-list reply. On a success object it deletes every stored
 * TeacherModel row, replaces the fragment's teachers with the parsed data array and posts a
 * UI-thread refresh of the list. Whatever the reply, it then dismisses the progress dialog and
 * ends the pull-to-refresh state.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.app.Activity;

import com.activeandroid.query.Delete;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

import java.util.ArrayList;

class SelectTeacherFragment$3 implements INetResponse {
    final SelectTeacherFragment fragment;

    SelectTeacherFragment$3(SelectTeacherFragment selectTeacherFragment) {
        this.fragment = selectTeacherFragment;
    }

    @Override
    public void a(INetRequest iNetRequest, JsonValue jsonValue) {
        // Other replies skip to the cleanup, leaving both the stored rows and the current list as
        // they were.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.isSuccess(jsonObject)) {
                JsonArray data = jsonObject.getJsonArray("data");
                new Delete().from(TeacherModel.class).execute();
                // A missing or empty array empties teachers and the screen too, as it did the store.
                this.fragment.teachers = (data != null) ? TeacherItem.parseList(data) : new ArrayList<TeacherItem>();
                Activity activity = this.fragment.getActivity();
                // Null when the fragment has detached before the reply arrives; the screen update
                // is then dropped.
                if (activity != null) {
                    activity.runOnUiThread(new SelectTeacherFragment$3$1(this));
                }
            }
        }
        Methods.dismissDialog(this.fragment.getActivity(), this.fragment.dialog);
        this.fragment.finishRefresh();
    }
}
