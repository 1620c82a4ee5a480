/*
 * Database request that copies package id, status and remaining time from a freshly parsed model
 * into the stored FavoriteCourseModel row whose favorite_id matches the parent listener's id,
 * saving it through ActiveAndroid.
 */
package com.meltavex.teach.android.ui.orders;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$9$2 extends BusinessDBRequest {
  final MyFavoriteCourseFragment$9 parentListener;

  final FavoriteCourseModel model;

  MyFavoriteCourseFragment$9$2(MyFavoriteCourseFragment$9 parent, Object extra, FavoriteCourseModel model) {
    super(extra);
    this.parentListener = parent;
    this.model = model;
  }

  @Override
  public Object dbOperation(Object extra) {
    From sql = new Select().from(FavoriteCourseModel.class);
    FavoriteCourseModel shopCart = sql.where("favorite_id = ?", parentListener.favoriteId).executeSingle();
    // If no row matches, nothing is written; the result is null in every case and
    // onDbOperationFinish ignores it.
    if (shopCart != null) {
      shopCart.coursePackageId = model.coursePackageId;
      shopCart.packageStatus = model.packageStatus;
      shopCart.packageRemainTime = model.packageRemainTime;
      shopCart.save();
    }
    return null;
  }

  @Override
  public void onDbOperationFinish(Object resultEntity, Object extra) {
  }
}
