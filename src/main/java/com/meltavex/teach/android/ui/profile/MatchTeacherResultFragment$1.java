/*
 * Parses a teacher search response and posts its effects on the views to the UI handler. For an
 * object response accepted by checkResult, it updates hasMore, converts each element of data into
 * a HomeRecommendTeacherDataModel and posts the list to the adapter. Every object response,
 * accepted or not, then posts an empty-state refresh. For any response, the refresh indicators are
 * reset and the loading dialog is dismissed.
 */
package com.meltavex.teach.android.ui.profile;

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

class MatchTeacherResultFragment$1 implements INetResponse {
	    
	final MatchTeacherResultFragment  fragment;
	    

	MatchTeacherResultFragment$1( MatchTeacherResultFragment fragment) {
	this.fragment = fragment;
	}  


    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject jo = (JsonObject) response;
            Log.d("dev", "ServiceError.isNetworkError(jo) " + ServiceError.isLoginExpired(jo));
            // Only an accepted result touches hasMore and the list. A missing data array still
            // updates hasMore but leaves the adapter as it was.
            if (ServiceError.checkResult(jo)) {
                JsonArray array = jo.getJsonArray("data");
                fragment.hasMore = jo.getBoolean("hasMore");
                if (array != null) {
                    JsonObject[] jsonArray = new JsonObject[array.size()];
                    array.copyTo(jsonArray);
                    // The list is built here and handed to a posted task rather than filling the
                    // adapter directly.
                    final ArrayList<HomeRecommendTeacherDataModel> teachers = new ArrayList<HomeRecommendTeacherDataModel>();
                    for (JsonObject jsonObject : jsonArray) {
                        teachers.add(HomeRecommendTeacherDataModel.fromJson(jsonObject));
                    }
                    AppInfo.getUiHandler().post(new MatchTeacherResultFragment$1$1(this, teachers));
                }
            } 

            // Posted after the list update on the same handler, so the empty state runs after the
            // new rows are in and sees the adapter's new count.
            AppInfo.getUiHandler().post(new MatchTeacherResultFragment$1$2(this, jo));
        }
        // refresh
        fragment.onLoadFinished();
        // Reached for every response, including ones that are not objects, so the dialog from
        // requestData is dismissed however the request ends.
        Methods.dismissDialog(fragment.getActivity(), fragment.mDialog);
    }

}
