/*
 * Handles the reply to a favorite delete request started from the item action dialog. The progress
 * dialog is dismissed first. Then, on a JSON object that passes ServiceError.checkResult, a
 * success toast is shown and a list refresh is posted to the UI handler.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class MyFavoriteCourseFragment$CourseBalanceAdapter$5$1$1 implements INetResponse {
  final MyFavoriteCourseFragment$CourseBalanceAdapter$5$1 itemListener;

  MyFavoriteCourseFragment$CourseBalanceAdapter$5$1$1(MyFavoriteCourseFragment$CourseBalanceAdapter$5$1 itemListener) {
    this.itemListener = itemListener;
  }

  @Override
  public void onResponse(INetRequest request, JsonValue response) {
    // Dismissing before the checks means the dialog closes for failed and malformed replies too,
    // not only on success.
    Methods.dismissDialog(itemListener.clickListener.adapter.mContext, itemListener.clickListener.adapter.fragment.dialog);
    if (!(response instanceof JsonObject)) {
      return;
    }
    JsonObject result = (JsonObject) response;
    if (!ServiceError.checkResult(result)) {
      return;
    }
    AppMethods.showToast("删除成功");
    // 删除成功后，刷新列表
    AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$CourseBalanceAdapter$5$1$1$1(this));
  }
}
