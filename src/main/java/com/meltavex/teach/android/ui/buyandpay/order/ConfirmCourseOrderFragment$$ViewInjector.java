/*
 * Binds the order confirmation screen's views into a ConfirmCourseOrderFragment, wires its confirm
 * button, and later drops those view references. inject looks up each field's view by layout id in
 * the given source and assigns it to the matching package-private field, so the fragment's fields
 * must keep these names and types. reset nulls the same nine fields.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class ConfirmCourseOrderFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ConfirmCourseOrderFragment target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // one of these views must exist in the layout, and each cast must match the view class used
    // there.
    target.mTeacherImg = (RoundedImageView) finder.findRequiredView(source, R.id.order_confirm_teacher_img, "field 'mTeacherImg'");
    target.mTeacherName = (TextView) finder.findRequiredView(source, R.id.order_confirm_teacher_name, "field 'mTeacherName'");
    target.mCourseName = (TextView) finder.findRequiredView(source, R.id.order_confirm_course_name, "field 'mCourseName'");
    target.mBuyCoursePackageContent = (TextView) finder.findRequiredView(source, R.id.order_confirm_course_package_content, "field 'mBuyCoursePackageContent'");
    target.mTutorWay = (TextView) finder.findRequiredView(source, R.id.order_confirm_course_tutor_way, "field 'mTutorWay'");
    target.mBuyCoursePackageTime = (TextView) finder.findRequiredView(source, R.id.order_confirm_course_package_time, "field 'mBuyCoursePackageTime'");
    target.mBuyCoursePackageTotal = (TextView) finder.findRequiredView(source, R.id.order_confirm_course_package_total, "field 'mBuyCoursePackageTotal'");
    target.mConfirmOrderTitle = (TitleBar) finder.findRequiredView(source, R.id.btn_confirm_course_order_title_bar, "field 'mConfirmOrderTitle'");
    target.mCoursePrice = (TextView) finder.findRequiredView(source, R.id.order_confirm_course_price, "field 'mCoursePrice'");
    // The confirm button is not kept in a field; only its click listener is attached. The listener
    // calls done on the fragment, and the debouncing base class drops clicks that follow too
    // quickly after one another.
    finder.findRequiredView(source, R.id.btn_confirm_course_order, "method 'done'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.done();
        }
      });
  }

  /**
   * Clears only the view fields; the click listener set on the confirm button stays on that view.
   */
  public static void reset(ConfirmCourseOrderFragment target) {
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
