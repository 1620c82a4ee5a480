/*
 * Click listener that the injector attaches to the order date row; it forwards a tap to
 * clickOrderDate, and its ButterKnife base ignores rapid repeat clicks.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class OrderCourseFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  final OrderCourseFragment target;

  OrderCourseFragment$$ViewInjector$3(OrderCourseFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.clickOrderDate();
  }
}
