/*
 * Click handler that shows a non-cancelable TeachDialog listing the course_single_dialog string
 * array, with $5$1 receiving the chosen position.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.view.TeachDialog;

class MyFavoriteCourseFragment$CourseBalanceAdapter$5 implements View.OnClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

  final FavoriteCourseModel course;

  MyFavoriteCourseFragment$CourseBalanceAdapter$5(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    // show the action list for this item
    String[] items = adapter.fragment.getActivity().getResources().getStringArray(R.array.course_single_dialog);
    // The order of entries in course_single_dialog must match the positions $5$1 handles: 0 opens
    // an order, 1 deletes the favorite.
    new TeachDialog.Builder(adapter.fragment.getActivity()).setItems(items, new MyFavoriteCourseFragment$CourseBalanceAdapter$5$1(this))
      .setCancelable(false).create().show();
  }
}
