/*
 * Click handler that the injector attaches to the order button. DebouncingOnClickListener passes
 * each accepted click to doClick, which calls the fragment's orderCourse.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BuyCoursePackageResultFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final BuyCoursePackageResultFragment target;

  BuyCoursePackageResultFragment$$ViewInjector$1(BuyCoursePackageResultFragment fragment) {
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    target.orderCourse();
  }
}
