/*
 * Handles a choice in the action list dialog for one favorite. Position 0 opens the add course
 * order flow. Position 1 shows the fragment's progress dialog and sends a delete request for the
 * favorite id, whose reply goes to $5$1$1.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;

class MyFavoriteCourseFragment$CourseBalanceAdapter$5$1 implements AdapterView.OnItemClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter$5 clickListener;

  MyFavoriteCourseFragment$CourseBalanceAdapter$5$1(MyFavoriteCourseFragment$CourseBalanceAdapter$5 clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (position) {
      case 0:
        // open
        clickListener.adapter.openAddCourseOrder(clickListener.course);
        break;
      case 1:
        // delete
        Methods.showDialog(clickListener.adapter.mContext, clickListener.adapter.fragment.dialog);
        ServiceProvider.deleteFavoriteCourse(clickListener.course.favoriteId, new MyFavoriteCourseFragment$CourseBalanceAdapter$5$1$1(this));
        break;
      // Any other position is ignored.
      default:
        break;
    }
  }
}
