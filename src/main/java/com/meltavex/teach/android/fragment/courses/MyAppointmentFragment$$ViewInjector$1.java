/*
 * Click listener that passes each debounced click on to the fragment's clickLoginBtn, which starts
 * sign-in through LoginManager.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyAppointmentFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final MyAppointmentFragment mFragment;

  MyAppointmentFragment$$ViewInjector$1(MyAppointmentFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public void doClick(View view) {
    mFragment.clickLoginBtn();
  }
}
