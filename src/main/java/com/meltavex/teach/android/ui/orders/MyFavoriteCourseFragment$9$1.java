/*
 * Runs on the UI handler to push a fetched package id, status and remaining time into the adapter
 * row matched by the favorite id of MyFavoriteCourseFragment$9.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$9$1 implements Runnable {
  final MyFavoriteCourseFragment$9 parentListener;

  final FavoriteCourseModel model;

  MyFavoriteCourseFragment$9$1(MyFavoriteCourseFragment$9 parent, FavoriteCourseModel model) {
    this.parentListener = parent;
    this.model = model;
  }

  @Override
  public void run() {
    parentListener.fragment.adapter.updateItemStatus(parentListener.favoriteId, model.coursePackageId, model.packageStatus, model.packageRemainTime);
  }
}
