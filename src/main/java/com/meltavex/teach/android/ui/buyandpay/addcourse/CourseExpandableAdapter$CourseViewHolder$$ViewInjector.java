/*
 * Looks up the course name, arrow and bottom divider views of a course row by id and stores them
 * in a CourseViewHolder; reset sets all three back to null. Each lookup fails with the quoted
 * field name when the row layout lacks that id.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

public class CourseExpandableAdapter$CourseViewHolder$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.buyandpay.addcourse.CourseExpandableAdapter.CourseViewHolder target, Object source) {
    target.mCourseName = (android.widget.TextView) finder.findRequiredView(source, R.id.course_name, "field 'mCourseName'");
    target.mArrowIv = (android.widget.ImageView) finder.findRequiredView(source, R.id.course_item_arrow, "field 'mArrowIv'");
    target.mCourseItemBottomDividerV = finder.findRequiredView(source, R.id.course_item_bottom_divider, "field 'mCourseItemBottomDividerV'");
  }

  public static void reset(com.meltavex.teach.android.ui.buyandpay.addcourse.CourseExpandableAdapter.CourseViewHolder target) {
    target.mCourseName = null;
    target.mArrowIv = null;
    target.mCourseItemBottomDividerV = null;
  }
}
