/*
 * Binds MyAppointmentFragment's view fields to views found under a source view and wires the login
 * button's click, and can clear those references again. inject runs once a layout exists: each
 * field is looked up through the ButterKnife Finder by a numeric view id, and the description
 * string is used in the failure message. reset nulls the same ten fields so the fragment stops
 * holding the views.
 */
package com.meltavex.teach.android.ui.courses;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class MyAppointmentFragment$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.courses.MyAppointmentFragment target, Object source) {
    // Reused for the one view that needs both a field assignment and a click listener.
    View view;
    // findRequiredView throws if no view with that id exists under source, so a layout missing any
    // of these ids fails here instead of leaving a null field.
    target.mTabs = (com.meltavex.teach.android.ui.courses.AppointmentSectionTabs) finder.findRequiredView(source, 2131232031,
        "field 'mTabs'");
    target.mPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, 2131230843,
        "field 'mPager'");
    target.mMyCourseTb = (com.meltavex.teach.android.view.titlebar.TitleBar) finder.findRequiredView(source, 2131231287,
        "field 'mMyCourseTb'");
    target.mShowLoginLayout = (android.widget.LinearLayout) finder.findRequiredView(source, 2131231288,
        "field 'mShowLoginLayout'");
    target.mImageShow = (com.meltavex.mobile.android.img.recycling.view.RoundedImageView) finder.findRequiredView(source,
        2131230881, "field 'mImageShow'");
    target.mCourseNullUpText = (android.widget.TextView) finder.findRequiredView(source, 2131230882,
        "field 'mCourseNullUpText'");
    target.mCourseNullDownText = (android.widget.TextView) finder.findRequiredView(source, 2131230883,
        "field 'mCourseNullDownText'");
    view = finder.findRequiredView(source, 2131230884, "field 'mBtnUp' and method 'clickLoginBtn'");
    target.mBtnUp = (android.widget.Button) view;
    // The debouncing listener ignores a tap that arrives while the previous one is still being
    // handled, then forwards to onLoginClick on the target.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(android.view.View v) {
            target.onLoginClick();
          }
        }
    );
    target.mItemContainer = (android.widget.LinearLayout) finder.findRequiredView(source, 2131230880,
        "field 'mItemContainer'");
    target.mReverseRedIcon = (android.widget.ImageView) finder.findRequiredView(source, 2131232034,
        "field 'mReverseRedIcon'");
  }

  /**
   * Clears every field that inject assigned; the fragment must not use these views again until
   * inject runs.
   */
  public static void reset(com.meltavex.teach.android.ui.courses.MyAppointmentFragment target) {
    target.mTabs = null;
    target.mPager = null;
    target.mMyCourseTb = null;
    target.mShowLoginLayout = null;
    target.mImageShow = null;
    target.mCourseNullUpText = null;
    target.mCourseNullDownText = null;
    target.mBtnUp = null;
    target.mItemContainer = null;
    target.mReverseRedIcon = null;
  }
}
