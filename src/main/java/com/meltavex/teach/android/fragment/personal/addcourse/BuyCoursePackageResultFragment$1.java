/*
 * Back arrow handler for the purchase result title bar: a click finishes the hosting activity.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;

class BuyCoursePackageResultFragment$1 implements android.view.View.OnClickListener {
  final BuyCoursePackageResultFragment fragment;

  BuyCoursePackageResultFragment$1(BuyCoursePackageResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().finish();
  }
}
