/*
 * Click handler that opens the order page through the adapter's openOrderPage with 0 as the second
 * argument. It first records statistic 1401, only for type 2 courses; $4 and $10 make the same
 * call with 1.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

class MyFavoriteCourseFragment$CourseBalanceAdapter$3 implements View.OnClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

  final FavoriteCourseModel course;

  MyFavoriteCourseFragment$CourseBalanceAdapter$3(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    if (course.type == 2) {
      StatisticsManager.getInstance().recordStat(1401);
    }
    adapter.openOrderPage(course, 0);
  }
}
