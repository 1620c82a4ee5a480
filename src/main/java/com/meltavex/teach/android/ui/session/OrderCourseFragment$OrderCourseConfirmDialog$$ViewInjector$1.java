package com.meltavex.teach.android.ui.session;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the dialog's OK button to clickOkBtn on the dialog.
 */
final class OrderCourseFragment$OrderCourseConfirmDialog$$ViewInjector$1 extends DebouncingOnClickListener {
  final OrderCourseFragment.OrderCourseConfirmDialog target;

  OrderCourseFragment$OrderCourseConfirmDialog$$ViewInjector$1(OrderCourseFragment.OrderCourseConfirmDialog target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.clickOkBtn();
  }
}
