/*
 * Binds the appointment detail fragment's view fields to views in a source view, and clears them
 * again. inject looks up each view through the ButterKnife Finder, casts it to the field's
 * declared type and assigns it to the target. reset sets the same thirteen fields back to null so
 * the fragment no longer holds the view tree. inject has to run before any of these fields are
 * read.
 */
package com.meltavex.teach.android.fragment.courses;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.PullToRefreshScrollView;

public class AppointmentDetailV4Fragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which throws instead of returning null when no view with
   * that id exists. The quoted field name is only used in that error message. A wrong id or a
   * layout without the view therefore fails here, not later with a null field.
   */
  public static void inject(Finder finder, final com.meltavex.teach.android.fragment.courses.AppointmentDetailV4Fragment target, Object source) {
    target.mCourseDetailTb = (TitleBar) finder.findRequiredView(source, 2131231030, "field 'mCourseDetailTb'");
    target.mTeacherHead = (RoundedImageView) finder.findRequiredView(source, 2131230969, "field 'mTeacherHead'");
    target.mTeacherName = (TextView) finder.findRequiredView(source, 2131230970, "field 'mTeacherName'");
    target.mCourseSubject = (TextView) finder.findRequiredView(source, 2131231032, "field 'mCourseSubject'");
    target.mAppointTime = (TextView) finder.findRequiredView(source, 2131231033, "field 'mAppointTime'");
    target.mAppointHour = (TextView) finder.findRequiredView(source, 2131231034, "field 'mAppointHour'");
    target.mCourseStyle = (TextView) finder.findRequiredView(source, 2131231037, "field 'mCourseStyle'");
    target.mRemark = (TextView) finder.findRequiredView(source, 2131231041, "field 'mRemark'");
    target.mCourseStatus = (TextView) finder.findRequiredView(source, 2131231044, "field 'mCourseStatus'");
    target.mUpButton = (TextView) finder.findRequiredView(source, 2131231046, "field 'mUpButton'");
    target.mDownButton = (TextView) finder.findRequiredView(source, 2131231047, "field 'mDownButton'");
    target.mCommentButton = (TextView) finder.findRequiredView(source, 2131231048, "field 'mCommentButton'");
    target.mScollList = (PullToRefreshScrollView) finder.findRequiredView(source, 2131231031, "field 'mScollList'");
  }

  /**
   * Nulls every field that inject assigned, so the target holds no views from a discarded layout;
   * after this call the fields must not be used until inject runs again.
   */
  public static void reset(com.meltavex.teach.android.fragment.courses.AppointmentDetailV4Fragment target) {
    target.mCourseDetailTb = null;
    target.mTeacherHead = null;
    target.mTeacherName = null;
    target.mCourseSubject = null;
    target.mAppointTime = null;
    target.mAppointHour = null;
    target.mCourseStyle = null;
    target.mRemark = null;
    target.mCourseStatus = null;
    target.mUpButton = null;
    target.mDownButton = null;
    target.mCommentButton = null;
    target.mScollList = null;
  }
}
