/*
 * Click handler that passes its course to the adapter's openAddCourseOrder, the same call made by
 * the first entry of the item action dialog in MyFavoriteCourseFragment$CourseBalanceAdapter$5$1.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$CourseBalanceAdapter$2 implements View.OnClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

  final FavoriteCourseModel course;

  MyFavoriteCourseFragment$CourseBalanceAdapter$2(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    adapter.openAddCourseOrder(course);
  }
}
