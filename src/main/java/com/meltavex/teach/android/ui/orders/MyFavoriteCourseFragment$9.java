/*
 * Handles a reply carrying a favorite's package state. After the reply passes the object,
 * checkResult and data checks, the fields perchaseId, status and timeLong are copied into a new
 * FavoriteCourseModel. That model is then shared by a UI update posted to the UI handler and a
 * database update queued with BusinessDBEvent.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class MyFavoriteCourseFragment$9 implements INetResponse {
  final MyFavoriteCourseFragment fragment;

  final long favoriteId;

  MyFavoriteCourseFragment$9(MyFavoriteCourseFragment fragment, long favoriteId) {
    this.fragment = fragment;
    this.favoriteId = favoriteId;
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
    JsonObject data = result.getJsonObject("data");
    if (data == null) {
      return;
    }
    // The model only carries the three values and is not saved here; $9$2 copies its fields into
    // the existing row.
    final FavoriteCourseModel model = new FavoriteCourseModel();
    model.coursePackageId = data.getNum("perchaseId");
    model.packageStatus = (int) data.getNum("status");
    // status and timeLong are narrowed to int, while perchaseId stays a long.
    model.packageRemainTime = (int) data.getNum("timeLong");
    // refresh UI
    AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$9$1(this, model));
    // write to database
    BusinessDBEvent.sendDbRequest(new MyFavoriteCourseFragment$9$2(this, null, model));
  }
}
