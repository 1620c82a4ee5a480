/*
 * Click handler that records statistics by status and type, then opens
 * FavoriteCourseDetailFragment for a result with request code 0x3001, passing the course model
 * under courseBalance.
 */
package com.meltavex.teach.android.ui.orders;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

class MyFavoriteCourseFragment$CourseBalanceAdapter$6 implements View.OnClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

  final FavoriteCourseModel course;

  MyFavoriteCourseFragment$CourseBalanceAdapter$6(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("courseBalance", course);
    // Status 0 records 1403 plus 1402 for type 2; status 4 with type 2 records 1405, where $11
    // checks status 9 for the same statistic.
    if (course.packageStatus == 0) {
      StatisticsManager.getInstance().recordStat(1403);
      if (course.type == 2) {
        StatisticsManager.getInstance().recordStat(1402);
      }
    }
    if (4 == course.packageStatus && course.type == 2) {
      StatisticsManager.getInstance().recordStat(1405);
    }
    TerminalActivity.startFragmentForResult(adapter.fragment, FavoriteCourseDetailFragment.class, bundle, 0x3001);
  }
}
