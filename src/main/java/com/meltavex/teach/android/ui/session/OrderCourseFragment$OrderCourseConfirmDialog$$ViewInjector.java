/*
 * Binds the confirm dialog's four fields from its inflated content view and routes taps on
 * confirm_ok and confirm_cancel to clickOkBtn and clickCancelBtn through debounced listeners;
 * reset clears the four fields again.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class OrderCourseFragment$OrderCourseConfirmDialog$$ViewInjector {
  /**
   * source is the dialog's contentView; the OK button is found once and reused as both the field
   * and the listener host.
   */
  public static void inject(ButterKnife.Finder finder, OrderCourseFragment.OrderCourseConfirmDialog target, Object source) {
    target.mCourseDuration = (TextView) finder.findRequiredView(source, R.id.course_duration, "field 'mCourseDuration'");
    target.mCourseBalance = (TextView) finder.findRequiredView(source, R.id.course_balance, "field 'mCourseBalance'");
    View view;
    view = finder.findRequiredView(source, R.id.confirm_ok, "field 'mOkBtn' and method 'clickOkBtn'");
    target.mOkBtn = (Button) view;
    view.setOnClickListener(new OrderCourseFragment$OrderCourseConfirmDialog$$ViewInjector$1(target));
    target.mTitle = (TextView) finder.findRequiredView(source, R.id.notice_title, "field 'mTitle'");

    // Cancel gets only a listener, with no field behind it.
    view = finder.findRequiredView(source, R.id.confirm_cancel, "method 'clickCancelBtn'");
    view.setOnClickListener(new OrderCourseFragment$OrderCourseConfirmDialog$$ViewInjector$2(target));
  }

  public static void reset(OrderCourseFragment.OrderCourseConfirmDialog target) {
    target.mCourseDuration = null;
    target.mCourseBalance = null;
    target.mOkBtn = null;
    target.mTitle = null;
  }
}
