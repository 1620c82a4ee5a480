/*
 * Click handler for a favorite's teacher area. It drops clicks that ClickUtil.isFastClick reports
 * as too quick. It then opens the organization profile when the course type is 2 and the teacher
 * detail page otherwise, passing teacherId in both cases.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.ui.organization.OrganizationProfileFragment;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.ClickUtil;

class MyFavoriteCourseFragment$CourseBalanceAdapter$1 implements View.OnClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

  final FavoriteCourseModel course;

  MyFavoriteCourseFragment$CourseBalanceAdapter$1(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    if (ClickUtil.isFastClick()) {
      return;
    }
    // Any type other than 2, including 0 and 1, takes the teacher detail branch.
    if (course.type == 2) {
      // open organization detail
      OrganizationProfileFragment.start(adapter.mContext, course.teacherId);
    } else {
      TeacherDetailInformationFragment.start(adapter.mContext, course.teacherId);
    }
  }
}
