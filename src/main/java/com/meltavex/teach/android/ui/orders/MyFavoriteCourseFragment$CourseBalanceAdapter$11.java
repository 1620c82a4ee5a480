/*
 * Click handler that records statistics by package status and course type, then opens
 * GroupClassOderDetailFragment for a result with request code 0x3001, passing the package id as
 * purchaseId and the favorite id as favoritId.
 */
package com.meltavex.teach.android.ui.orders;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

class MyFavoriteCourseFragment$CourseBalanceAdapter$11 implements View.OnClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

  final FavoriteCourseModel course;

  MyFavoriteCourseFragment$CourseBalanceAdapter$11(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putLong("purchaseId", course.coursePackageId);
    bundle.putLong("favoritId", course.favoriteId);
    // Status 0 always records 1403 and adds 1402 for type 2; status 9 with type 2 records 1405;
    // other combinations record nothing.
    if (course.packageStatus == 0) {
      StatisticsManager.getInstance().recordStat(1403);
      if (course.type == 2) {
        StatisticsManager.getInstance().recordStat(1402);
      }
    }
    if (9 == course.packageStatus && course.type == 2) {
      StatisticsManager.getInstance().recordStat(1405);
    }
    TerminalActivity.startFragmentForResult(adapter.fragment, GroupClassOderDetailFragment.class, bundle, 0x3001);
  }
}
