/*
 * Click listener that the injector attaches to the teacher card; it forwards a tap to
 * clickTeacherLayout, and its ButterKnife base ignores rapid repeat clicks.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class OrderCourseFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final OrderCourseFragment target;

  OrderCourseFragment$$ViewInjector$1(OrderCourseFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.clickTeacherLayout();
  }
}
