/*
 * Fills the nine view fields of one course-balance row holder by looking up each id in the row
 * view and casting the result to the field's type. reset nulls the same nine fields.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

public class CourseBalanceFragment$CourseBalanceAdapter$ViewHolder$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in the holder's constructor, so it runs once for each newly
   * inflated row and never for a recycled one. Each lookup is a cast, so a view of another class
   * under one of these ids fails at inflation time rather than at bind time.
   */
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.wallet.CourseBalanceFragment.CourseBalanceAdapter.ViewHolder target, Object source) {
    target.mTeacherHead = (RoundedImageView) finder.findRequiredView(source, R.id.course_balance_teacher_head, "field 'mTeacherHead'");
    target.mTeacherName = (TextView) finder.findRequiredView(source, R.id.course_balance_teacher_name, "field 'mTeacherName'");
    target.mCoursePageStatus = (TextView) finder.findRequiredView(source, R.id.course_balance_page_status, "field 'mCoursePageStatus'");
    target.mCourseName = (TextView) finder.findRequiredView(source, R.id.course_balance_course_name, "field 'mCourseName'");
    target.mCoursePageName = (TextView) finder.findRequiredView(source, R.id.course_balance_course_page_name, "field 'mCoursePageName'");
    target.mCoursePageDuring = (TextView) finder.findRequiredView(source, R.id.course_balance_course_page_during, "field 'mCoursePageDuring'");
    target.mCourseBalanceTitleLayout = (LinearLayout) finder.findRequiredView(source, R.id.course_balance_title_layout, "field 'mCourseBalanceTitleLayout'");
    target.mCoursePageProgress = (TextView) finder.findRequiredView(source, R.id.course_balance_course_page_progress, "field 'mCoursePageProgress'");
    // The button id lacks the course_balance_ prefix the other ids share, so the row layout must
    // carry it under exactly order_course_btn.
    target.mOrderAppointment = (Button) finder.findRequiredView(source, R.id.order_course_btn, "field 'mOrderAppointment'");
  }

  /**
   * After reset the holder still exists but every field is null, so binding that holder again
   * would fail on the first field it touches.
   */
  public static void reset(com.meltavex.teach.android.fragment.wallet.CourseBalanceFragment.CourseBalanceAdapter.ViewHolder target) {
    target.mTeacherHead = null;
    target.mTeacherName = null;
    target.mCoursePageStatus = null;
    target.mCourseName = null;
    target.mCoursePageName = null;
    target.mCoursePageDuring = null;
    target.mCourseBalanceTitleLayout = null;
    target.mCoursePageProgress = null;
    target.mOrderAppointment = null;
  }
}
