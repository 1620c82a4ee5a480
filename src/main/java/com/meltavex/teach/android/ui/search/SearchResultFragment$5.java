/*
 * Response handler for one organization teacher search page; it reads a nested data object instead
 * of a top-level array. On success it takes hasMore and the teacherList array from data, converts
 * each entry into a teacher model, and posts them together with data to the UI handler, where page
 * 0 also adds the organization entry. Any JSON object response then gets a posted empty-state
 * update. Every response ends with the load-more update and the dialog dismissal.
 */
package com.meltavex.teach.android.ui.search;

import android.util.Log;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.home.HomeRecommendTeacherDataModel;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.util.ArrayList;

class SearchResultFragment$5 implements INetResponse {
    final SearchResultFragment fragment;
    /**
     * Requested page number; 0 makes the UI step clear the list and add the organization entry.
     */
    final int pageNo;

    SearchResultFragment$5(SearchResultFragment fragment, int pageNo) {
        this.fragment = fragment;
        this.pageNo = pageNo;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject jo = (JsonObject) response;
            Log.d("jdoe", "ServiceError.isNetworkError(jo) " + ServiceError.isLoginExpired(jo));
            if (ServiceError.checkResult(jo)) {
                JsonObject data = jo.getJsonObject("data");
                JsonArray jsonArray = data.getJsonArray("teacherList");


                fragment.hasMore = data.getBool("hasMore");

                if (jsonArray != null) {
                    JsonObject[] objs = new JsonObject[jsonArray.size()];
                    jsonArray.copyTo(objs);
                    final ArrayList teachers = new ArrayList<>();
                    for (JsonObject obj : objs) {
                        teachers.add(HomeRecommendTeacherDataModel.fromJson(obj));
                    }
                    AppInfo.getUiHandler().post(new SearchResultFragment$5$1(this, data, teachers));

                }
            }
            AppInfo.getUiHandler().post(new SearchResultFragment$5$2(this, jo));
        }

        fragment.refreshEmptyState();
        Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
    }
}
