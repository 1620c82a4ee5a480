/*
 * First stage of a two-step lookup for one favorite. The reply must be a JSON object that passes
 * ServiceError.checkResult and has a data object. A purchase id is then read from it and, when
 * positive, a detail request is sent with MyFavoriteCourseFragment$8$1 registered to handle its
 * reply.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class MyFavoriteCourseFragment$8 implements INetResponse {
  final MyFavoriteCourseFragment fragment;

  final long favoriteId;

  MyFavoriteCourseFragment$8(MyFavoriteCourseFragment fragment, long favoriteId) {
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
    // Only ids above zero start the detail request; zero or a negative value ends the chain with
    // no UI or database change.
    long purchaseId = data.getNum("perchaseId");
    if (purchaseId > 0) {
      // get group class order detail
      ServiceProvider.getGroupPurchaseDetail(purchaseId, new MyFavoriteCourseFragment$8$1(this, purchaseId));
    }
  }
}
