/*
 * Handles the reply to one class-list page request. It closes the progress dialog, turns the
 * data's classes array into GroupClass items and posts them to the adapter. The list update
 * happens only for a successful object with a data part while the fragment is alive, but the
 * widget reset is posted in every case.
 */
package com.meltavex.teach.android.fragment.groupclass;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

import java.util.ArrayList;

class AllGroupClassFragment$2 implements INetResponse {
    final AllGroupClassFragment fragment;
    /**
     * Zero-based page number sent with the request; it becomes the fragment's pageIndex on
     * success.
     */
    final int pageNum;

    AllGroupClassFragment$2(AllGroupClassFragment fragment, int pageNum) {
        this.fragment = fragment;
        this.pageNum = pageNum;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        Methods.dismissDialog(fragment.getActivity(), fragment.progressDialog);
        if (jsonValue instanceof JsonObject) {
            JsonObject jo = (JsonObject) jsonValue;
            if (ServiceError.isSuccess(jo)) {
                // Set before the data check, so a success without data still moves the paging
                // cursor.
                fragment.pageIndex = pageNum;
                JsonObject data = jo.getJsonObject("data");
                if (data != null && Methods.isFragmentAlive(fragment)) {
                    JsonArray classesArray = data.getJsonArray("classes");
                    // Only a value of exactly 1 keeps load-more enabled.
                    fragment.hasMore = data.getNum("hasMore") == 1;

                    final ArrayList<GroupClass> list = new ArrayList<GroupClass>();
                    if (classesArray != null) {
                        for (int i = 0; i < classesArray.size(); i++) {
                            JsonObject obj = (JsonObject) classesArray.get(i);
                            GroupClass item = new GroupClass();
                            item.fromJson(obj);
                            // The fragment's own teacher values overwrite any teacher fields
                            // fromJson read from the item.
                            item.setTeacherId(fragment.teacherId);
                            item.setTeacherName(fragment.teacherName);
                            item.setTeacherHeadUrl(fragment.teacherHeadUrl);
                            list.add(item);
                        }
                    }
                    // The adapter is changed only on the UI thread, through the posted runnable.
                    AppInfo.getUiHandler().post(new AllGroupClassFragment$2$1(this, list));
                }
            }
        }

        // Posted even on failure so the refresh and load-more indicators stop.
        AppInfo.getUiHandler().post(new AllGroupClassFragment$2$2(this));
    }
}
