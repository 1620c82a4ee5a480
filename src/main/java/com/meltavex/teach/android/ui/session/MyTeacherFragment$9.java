package com.meltavex.teach.android.ui.session;

import com.activeandroid.query.Delete;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.util.ArrayList;

class MyTeacherFragment$9 implements INetResponse{
    final MyTeacherFragment fragment;

    MyTeacherFragment$9(MyTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue value){
        if ((value instanceof JsonObject)){
            JsonObject jsonObject = (JsonObject)value;
            if (ServiceError.checkResult(jsonObject)){
                JsonArray teacherArr =  jsonObject.getJsonArray("data");
                // Deletes every cached teacher row on any successful response, before parsing.
                new Delete().from(TeacherModel.class).execute();
                // A missing or empty data array empties the list too, as it did the cache.
                // Replaces the list object rather than filling it, so later code must go
                // through fragment.teacherItems.
                fragment.teacherItems = teacherArr != null ? TeacherItem.parseTeachers(teacherArr) : new ArrayList<TeacherItem>();
                fragment.refreshList();
            }
        }
        // Runs for every response, error or not, so the loading dialog and pull-to-refresh always
        // end.
        Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
        fragment.finishRefresh();
    }
}
