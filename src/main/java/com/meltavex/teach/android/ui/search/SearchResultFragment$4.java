/*
 * Response handler for one plain teacher search page. For a successful JSON object it reads
 * hasMore and the top-level data array, converts each entry into a teacher model and posts the
 * list to the UI handler for the adapter. It then posts the empty-state update for any JSON object
 * response, so that step runs after the adapter change. Every response, whatever its shape, ends
 * by posting the load-more update and dismissing the loading dialog.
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

class SearchResultFragment$4 implements INetResponse {
    final SearchResultFragment fragment;
    /**
     * Page number of the request; 0 tells the UI step to clear the list before adding.
     */
    final int pageNo;

    SearchResultFragment$4(SearchResultFragment fragment, int pageNo) {
        this.fragment = fragment;
        this.pageNo = pageNo;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject jo = (JsonObject) response;
            Log.d("jdoe", "ServiceError.isNetworkError(jo) " + ServiceError.isLoginExpired(jo));
            if (ServiceError.checkResult(jo)) {
                JsonArray jsonArray = jo.getJsonArray("data");


                // Set before refreshEmptyState posts the runnable that reads it to enable or
                // disable load more.
                fragment.hasMore = jo.getBool("hasMore");

                if (jsonArray != null) {
                    JsonObject[] objs = new JsonObject[jsonArray.size()];
                    jsonArray.copyTo(objs);
                    final ArrayList teachers = new ArrayList<>();
                    for (JsonObject obj : objs) {
                        teachers.add(HomeRecommendTeacherDataModel.fromJson(obj));
                    }
                    AppInfo.getUiHandler().post(new SearchResultFragment$4$1(this, teachers));

                }
            }
            AppInfo.getUiHandler().post(new SearchResultFragment$4$2(this, jo));
        }

        fragment.refreshEmptyState();
        Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
    }
}
