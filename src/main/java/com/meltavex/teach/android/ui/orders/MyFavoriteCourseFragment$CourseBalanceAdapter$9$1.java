/*
 * Handles the server reply to the sign-up request started by a row's enroll click and chooses the
 * next step from the ifCanEnroll value inside the reply's data object. Values 1 and 4 open the
 * order page for the clicked course, and 2 and 3 each post a different toast runnable to the UI
 * handler. Any other value does nothing, as do a reply that is not an object, a failed result
 * check and a missing data object.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class MyFavoriteCourseFragment$CourseBalanceAdapter$9$1 implements INetResponse {
    final MyFavoriteCourseFragment$CourseBalanceAdapter$9 clickListener;
    
    MyFavoriteCourseFragment$CourseBalanceAdapter$9$1(MyFavoriteCourseFragment$CourseBalanceAdapter$9 p) {
        this.clickListener = p; 
    }
    
    @Override
    public void onResponse(INetRequest arg0, JsonValue arg1) {
        int type;
        JsonObject responseJson;
        if(arg1 instanceof JsonObject) {
            responseJson = (JsonObject) arg1;
            // Only a reply that passes the service result check goes on to be read, so error
            // replies end here silently.
            if(ServiceError.checkResult(responseJson)) {
                responseJson = responseJson.getJsonObject("data");
                if(responseJson!=null) {
                    type = ((int) responseJson.getNum("ifCanEnroll"));
                    switch(type) {
                        case 1:
                        case 4:
                            // The order page is opened directly from this callback, while the
                            // toast branches go through the UI handler.
                            clickListener.adapter.openOrderPage(clickListener.model, 0);
                            break;
                        case 3:
                            AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$2(this));
                            break;
                        case 2:
                            AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1(this));
                            break;
                        // Unknown values, such as 0 or 5, are ignored without any message to the
                        // user.
                        default:
                            break;
                    }
                }
            }
        }
    }

}
