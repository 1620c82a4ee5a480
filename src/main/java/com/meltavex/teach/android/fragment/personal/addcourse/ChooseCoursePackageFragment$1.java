/*
 * Receiver that the package chooser registers for the "finish_self_action" broadcast. Any matching
 * broadcast finishes the activity hosting that fragment, whatever else the intent carries.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChooseCoursePackageFragment$1 extends BroadcastReceiver {
  final ChooseCoursePackageFragment fragment;

  ChooseCoursePackageFragment$1(ChooseCoursePackageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    fragment.getActivity().finish();
  }
}
