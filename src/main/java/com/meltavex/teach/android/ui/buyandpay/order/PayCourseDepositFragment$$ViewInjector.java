/*
 * Generated view binding for PayCourseDepositFragment: inject looks up each required view in the
 * source by id, casts it into the fragment's fields and wires the buy button to the fragment's
 * done method. reset nulls the same fields so that the fragment stops holding views once they are
 * released.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class PayCourseDepositFragment$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the field, and also the method for the
   * buy button, so a missing id can be reported against the right member.
   */
  public static void inject(ButterKnife.Finder finder, final PayCourseDepositFragment target, Object source) {
    target.mTeacherImg = (RoundedImageView) finder.findRequiredView(source, R.id.mTeacherImg, "field 'mTeacherImg'");
    target.mTeacherName = (TextView) finder.findRequiredView(source, R.id.mTeacherName, "field 'mTeacherName'");
    target.mCourseName = (TextView) finder.findRequiredView(source, R.id.mCourseName, "field 'mCourseName'");
    target.mBuyCoursePackageContent = (TextView) finder.findRequiredView(source, R.id.mBuyCoursePackageContent, "field 'mBuyCoursePackageContent'");
    target.mPayOrderDeposit = (TextView) finder.findRequiredView(source, R.id.mPayOrderDeposit, "field 'mPayOrderDeposit'");
    target.mConfirmOrderTitle = (TitleBar) finder.findRequiredView(source, R.id.mConfirmOrderTitle, "field 'mConfirmOrderTitle'");
    target.mPayWayList = (InScrollListView) finder.findRequiredView(source, R.id.mPayWayList, "field 'mPayWayList'");
    View view;
    view = finder.findRequiredView(source, R.id.mBuyCourse, "field 'mBuyCourse' and method 'done'");
    target.mBuyCourse = (Button) view;
    // The click goes through DebouncingOnClickListener before doClick runs, so repeated taps are
    // filtered before done is reached.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.done();
        }
      });
  }

  /**
   * Clears exactly the eight fields that inject assigns, and nothing else; the click listener
   * stays attached to the view itself.
   */
  public static void reset(PayCourseDepositFragment target) {
    target.mTeacherImg = null;
    target.mTeacherName = null;
    target.mCourseName = null;
    target.mBuyCoursePackageContent = null;
    target.mPayOrderDeposit = null;
    target.mConfirmOrderTitle = null;
    target.mPayWayList = null;
    target.mBuyCourse = null;
  }
}
