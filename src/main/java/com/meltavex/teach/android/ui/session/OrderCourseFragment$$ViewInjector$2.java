/*
 * Click listener that the injector attaches to the select-teacher placeholder; it forwards a tap
 * to clickSelectTeacherLayout, and its ButterKnife base ignores rapid repeat clicks.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class OrderCourseFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final OrderCourseFragment target;

  OrderCourseFragment$$ViewInjector$2(OrderCourseFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.clickSelectTeacherLayout();
  }
}
