package com.meltavex.teach.android.ui.session;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the dialog's cancel button to clickCancelBtn, which dismisses it.
 */
final class OrderCourseFragment$OrderCourseConfirmDialog$$ViewInjector$2 extends DebouncingOnClickListener {
  final OrderCourseFragment.OrderCourseConfirmDialog target;

  OrderCourseFragment$OrderCourseConfirmDialog$$ViewInjector$2(OrderCourseFragment.OrderCourseConfirmDialog target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.clickCancelBtn();
  }
}
