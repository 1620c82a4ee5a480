/*
 * Click handler that splits on course type. Type 2 records statistic 1404 and calls the model's
 * purchase with the fragment's activity and dialog, while every other type goes to the adapter's
 * openAddCourseOrder instead.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

class MyFavoriteCourseFragment$CourseBalanceAdapter$12 implements View.OnClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

  final FavoriteCourseModel course;

  MyFavoriteCourseFragment$CourseBalanceAdapter$12(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    if (course.type == 2) {
      StatisticsManager.getInstance().recordStat(1404);
      course.purchase(adapter.fragment.getActivity(), adapter.fragment.dialog);
    } else {
      adapter.openAddCourseOrder(course);
    }
  }
}
