/*
 * Forwards clicks on the commit-order button to the fragment's clickCommitOrderBtn; the
 * DebouncingOnClickListener base drops rapid repeated clicks, so one quick double tap does not
 * send the request twice.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AddCourseOrderFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final AddCourseOrderFragment fragment;

  AddCourseOrderFragment$$ViewInjector$1(AddCourseOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.clickCommitOrderBtn();
  }
}
