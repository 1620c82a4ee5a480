package com.meltavex.teach.android.fragment.favorite;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

/**
 * Response handler for deleting one favorite course, created from the item menu's delete choice.
 */
class MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1 implements INetResponse {
    final MyFavoriteCourseFragment$CourseBalanceAdapter$9$1 itemListener;
    MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1(MyFavoriteCourseFragment$CourseBalanceAdapter$9$1 paramAnonymous9_1) {
        this.itemListener = paramAnonymous9_1;
    }

    @Override
    public void onResponse(INetRequest paramAnonymousINetRequest, JsonValue paramAnonymousJsonValue) {
        // The progress dialog is dismissed on every response, success or not, before the result is
        // checked.
        Methods.dismissDialog(itemListener.clickListener.adapter.mContext, itemListener.clickListener.adapter.fragment.dialog);
        // Only a JsonObject that ServiceError reports as a success counts. Any other value shows
        // no toast and leaves the list unrefreshed.
        if ((paramAnonymousJsonValue instanceof JsonObject) && (ServiceError.isSuccess(((JsonObject)paramAnonymousJsonValue)))) {
            AppMethods.showToast("删除成功");
            AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1$1(this));
        }
    }
}
