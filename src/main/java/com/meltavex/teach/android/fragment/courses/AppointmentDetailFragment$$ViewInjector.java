/*
 * Binds the views of AppointmentDetailFragment's layout into its fields and clears them again.
 * inject looks up each id through the Finder against the given source, casts the result to the
 * field's type and stores it. It also gives the "show more" row a debounced click listener that
 * calls the fragment's onShowMoreClick. reset nulls the same nineteen fields that inject sets, so
 * it belongs after the fragment's view is torn down, and inject must run again before any of them
 * is read.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.PullToRefreshScrollView;

public class AppointmentDetailFragment$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws when an id is not found and names the description passed
   * last. So a layout missing any of these ids fails here, with the field name in the message,
   * instead of leaving a null field behind.
   */
  public static void inject(Finder finder, final AppointmentDetailFragment target, Object source) {
    View view;
    target.mCourseDetailTb = (TitleBar) finder.findRequiredView(source, R.id.teach_detail_tb, "field 'mCourseDetailTb'");
    target.mTeacherHead = (RoundedImageView) finder.findRequiredView(source, R.id.teacher_head_image, "field 'mTeacherHead'");
    target.mTeacherName = (TextView) finder.findRequiredView(source, R.id.teacher_name_text, "field 'mTeacherName'");
    target.mCourseSubject = (TextView) finder.findRequiredView(source, R.id.appoint_detail_gs_text, "field 'mCourseSubject'");
    target.mAppointTime = (TextView) finder.findRequiredView(source, R.id.appoint_detail_time_data_text, "field 'mAppointTime'");
    target.mAppointHour = (TextView) finder.findRequiredView(source, R.id.appoint_detail_hours_text, "field 'mAppointHour'");
    // This row is looked up once and used twice: it is cast into mShowMoreLayout and given the
    // click listener below.
    view = finder.findRequiredView(source, R.id.appoint_detail_more_layout, "field 'mShowMoreLayout' and method 'clickShowMore'");
    target.mShowMoreLayout = (LinearLayout) view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow one it has just delivered
    // until the main thread runs again. A quick double tap therefore reaches onShowMoreClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShowMoreClick();
        }
      });
    target.mCourseStyle = (TextView) finder.findRequiredView(source, R.id.appoint_detail_style_text, "field 'mCourseStyle'");
    target.mStudyAddress = (TextView) finder.findRequiredView(source, R.id.appoint_detail_address_text, "field 'mStudyAddress'");
    target.mRemark = (TextView) finder.findRequiredView(source, R.id.appoint_detail_remark_text, "field 'mRemark'");
    target.mMoreDetailLayout = (LinearLayout) finder.findRequiredView(source, R.id.appoint_detail_more_input_layout, "field 'mMoreDetailLayout'");
    target.mPayMoneyText = (TextView) finder.findRequiredView(source, R.id.appoint_detail_pay_money_show_text, "field 'mPayMoneyText'");
    target.mPayMoney = (FrameLayout) finder.findRequiredView(source, R.id.appoint_detail_pay_money, "field 'mPayMoney'");
    target.mCourseStatus = (TextView) finder.findRequiredView(source, R.id.appoint_detail_status_text, "field 'mCourseStatus'");
    target.mShowPayMoneyText = (TextView) finder.findRequiredView(source, R.id.appoint_detail_pay_money_text, "field 'mShowPayMoneyText'");
    target.mUpButton = (TextView) finder.findRequiredView(source, R.id.appoint_detail_up, "field 'mUpButton'");
    target.mDownButton = (TextView) finder.findRequiredView(source, R.id.appoint_detail_down, "field 'mDownButton'");
    target.mCommentButton = (TextView) finder.findRequiredView(source, R.id.appoint_detail_comment, "field 'mCommentButton'");
    target.mScollList = (PullToRefreshScrollView) finder.findRequiredView(source, R.id.app_desc_scollview, "field 'mScollList'");
  }

  /**
   * After this call every bound field reads as null, and the fragment no longer holds references
   * into the old view hierarchy.
   */
  public static void reset(AppointmentDetailFragment target) {
    target.mCourseDetailTb = null;
    target.mTeacherHead = null;
    target.mTeacherName = null;
    target.mCourseSubject = null;
    target.mAppointTime = null;
    target.mAppointHour = null;
    target.mShowMoreLayout = null;
    target.mCourseStyle = null;
    target.mStudyAddress = null;
    target.mRemark = null;
    target.mMoreDetailLayout = null;
    target.mPayMoneyText = null;
    target.mPayMoney = null;
    target.mCourseStatus = null;
    target.mShowPayMoneyText = null;
    target.mUpButton = null;
    target.mDownButton = null;
    target.mCommentButton = null;
    target.mScollList = null;
  }
}
