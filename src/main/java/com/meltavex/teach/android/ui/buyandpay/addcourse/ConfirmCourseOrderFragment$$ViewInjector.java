/*
 * Binds the confirm-order screen's views onto the fragment's fields and wires its done button, and
 * can clear those fields again. inject looks up each view by resource id in source through finder,
 * casts it to the field's type and stores it. findRequiredView fails when an id is missing, and
 * the quoted text names the field or method in that failure. reset sets the same nine fields back
 * to null.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;

public class ConfirmCourseOrderFragment$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmCourseOrderFragment target, Object source) {
    target.mTeacherImg = (com.meltavex.mobile.android.img.recycling.view.RoundedImageView) finder.findRequiredView(source, R.id.teacher_img, "field 'mTeacherImg'");
    target.mTeacherName = (android.widget.TextView) finder.findRequiredView(source, R.id.teacher_name, "field 'mTeacherName'");
    target.mCourseName = (android.widget.TextView) finder.findRequiredView(source, R.id.course_name, "field 'mCourseName'");
    target.mBuyCoursePackageContent = (android.widget.TextView) finder.findRequiredView(source, R.id.buy_course_package_content, "field 'mBuyCoursePackageContent'");
    target.mTutorWay = (android.widget.TextView) finder.findRequiredView(source, R.id.tutor_way, "field 'mTutorWay'");
    target.mBuyCoursePackageTime = (android.widget.TextView) finder.findRequiredView(source, R.id.buy_course_package_time, "field 'mBuyCoursePackageTime'");
    target.mBuyCoursePackageTotal = (android.widget.TextView) finder.findRequiredView(source, R.id.buy_course_package_total, "field 'mBuyCoursePackageTotal'");
    target.mConfirmOrderTitle = (com.meltavex.teach.android.view.titlebar.TitleBar) finder.findRequiredView(source, R.id.confirm_order_title, "field 'mConfirmOrderTitle'");
    target.mCoursePrice = (android.widget.TextView) finder.findRequiredView(source, R.id.course_price, "field 'mCoursePrice'");
    View view;
    // The done button is looked up but not stored in a field, so only its click listener holds a
    // reference to the target.
    view = finder.findRequiredView(source, R.id.done, "method 'done'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable step, so a quick double tap does not call done() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.done();
        }
      }
    );
  }

  /**
   * Clears only the fields set in inject and leaves the done button's listener in place.
   */
  public static void reset(com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmCourseOrderFragment target) {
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
