/*
 * Network callback for the favorite-course delete request. It first dismisses the fragment's
 * progress dialog. Only when the response is a JSON object that ServiceError reports as successful
 * does it show a success toast and post a list refresh.
 */
package com.meltavex.teach.android.fragment.favorite;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

class MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1 implements INetResponse {
    final MyFavoriteCourseFragment$CourseBalanceAdapter$9$1 itemListener;
    MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1(MyFavoriteCourseFragment$CourseBalanceAdapter$9$1 itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        // Runs before the success check, so the dialog closes on failed or non-object responses
        // too; those get no toast and no refresh.
        Methods.dismissDialog(itemListener.clickListener.adapter.mContext, itemListener.clickListener.adapter.fragment.dialog);
        if ((response instanceof JsonObject) && (ServiceError.isSuccess(((JsonObject)response)))) {
            AppMethods.showToast("删除成功");
            // Posting hands the refresh to the UI handler instead of running it inside this
            // network callback.
            AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1$1(this));
        }
    }
}
