/*
 * Back arrow handler for the package chooser's title bar: a click finishes the hosting activity.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;

class ChooseCoursePackageFragment$2 implements android.view.View.OnClickListener {
  final ChooseCoursePackageFragment fragment;

  ChooseCoursePackageFragment$2(ChooseCoursePackageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().finish();
  }
}
