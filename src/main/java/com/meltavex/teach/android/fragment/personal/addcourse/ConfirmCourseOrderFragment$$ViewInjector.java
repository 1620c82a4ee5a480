/*
 * Wires a ConfirmCourseOrderFragment to its inflated layout. inject looks up each required view by
 * id in source, casts it into the matching fragment field, and attaches a debounced click handler
 * that calls the fragment's done. reset sets those fields back to null. inject must run before the
 * fragment touches any of these fields, and reset clears the fields but leaves the click listener
 * in place.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.titlebar.TitleBar;

public class ConfirmCourseOrderFragment$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.fragment.personal.addcourse.ConfirmCourseOrderFragment target, Object source) {
    View view;
    // The quoted description names the target in the lookup's failure message when no view with
    // that id exists in source.
    view = finder.findRequiredView(source, 2131230893, "field 'mTeacherImg'");
    target.mTeacherImg = (RoundedImageView) view;
    view = finder.findRequiredView(source, 2131230970, "field 'mTeacherName'");
    target.mTeacherName = (TextView) view;
    view = finder.findRequiredView(source, 2131230972, "field 'mCourseName'");
    target.mCourseName = (TextView) view;
    view = finder.findRequiredView(source, 2131230896, "field 'mBuyCoursePackageContent'");
    target.mBuyCoursePackageContent = (TextView) view;
    view = finder.findRequiredView(source, 2131231020, "field 'mTutorWay'");
    target.mTutorWay = (TextView) view;
    view = finder.findRequiredView(source, 2131231022, "field 'mBuyCoursePackageTime'");
    target.mBuyCoursePackageTime = (TextView) view;
    view = finder.findRequiredView(source, 2131231023, "field 'mBuyCoursePackageTotal'");
    target.mBuyCoursePackageTotal = (TextView) view;
    view = finder.findRequiredView(source, 2131231019, "field 'mConfirmOrderTitle'");
    target.mConfirmOrderTitle = (TitleBar) view;
    view = finder.findRequiredView(source, 2131231021, "field 'mCoursePrice'");
    target.mCoursePrice = (TextView) view;
    // This view is not kept in a field; only its click handler is bound. DebouncingOnClickListener
    // ignores rapid repeat taps, so a double tap does not start the purchase in done twice.
    view = finder.findRequiredView(source, 2131231024, "method 'done'");
    view.setOnClickListener(
    new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.done();
      }
    });
  }

  /**
   * Nulls exactly the nine fields that inject filled, dropping the view references; the listener
   * set on the done view stays attached.
   */
  public static void reset(com.meltavex.teach.android.fragment.personal.addcourse.ConfirmCourseOrderFragment target) {
    target.mTeacherImg = null;
    target.mTeacherName = null;
    target.mCourseName = null;
    target.mBuyCoursePackageContent = null;
    target.mTutorWay = null;
    target.mBuyCoursePackageTime = null;
    target.mBuyCoursePackageTotal = null;
    target.mConfirmOrderTitle = null;
    target.mCoursePrice = null;
  }
}
