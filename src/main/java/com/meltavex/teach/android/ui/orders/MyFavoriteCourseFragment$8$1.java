/*
 * Handles the reply to the group purchase detail request that MyFavoriteCourseFragment$8 sends.
 * The reply must be a JSON object that passes ServiceError.checkResult and carries a data object.
 * Its status is then read and given both to a runnable posted on the UI handler and to a database
 * request, so the screen and the stored row get the same value.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class MyFavoriteCourseFragment$8$1 implements INetResponse {
  final MyFavoriteCourseFragment$8 parentListener;

  /**
   * The purchase id the detail request was sent for, kept alongside the parent listener.
   */
  final long purchaseId;

  MyFavoriteCourseFragment$8$1(MyFavoriteCourseFragment$8 parent, long purchaseId) {
    this.parentListener = parent;
    this.purchaseId = purchaseId;
  }

  @Override
  public void onResponse(INetRequest request, JsonValue response) {
    if (!(response instanceof JsonObject)) {
      return;
    }
    JsonObject result = (JsonObject) response;
    if (!ServiceError.checkResult(result)) {
      return;
    }
    JsonObject dataJson = result.getJsonObject("data");
    if (dataJson != null) {
      // A missing data object skips both updates silently, as does a non-object or failed reply.
      final int status = (int) dataJson.getNum("status");
      // refresh UI
      AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$8$1$1(this, status));
      // write to database
      BusinessDBEvent.sendDbRequest(new MyFavoriteCourseFragment$8$1$2(this, null, status));
    }
  }
}
