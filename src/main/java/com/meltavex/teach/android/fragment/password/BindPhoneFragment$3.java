/*
 * Back-icon click handler that finishes the hosting activity, leaving the bind-phone screen
 * without sending anything.
 */
package com.meltavex.teach.android.fragment.password;

import android.view.View;

class BindPhoneFragment$3 implements View.OnClickListener {
  final BindPhoneFragment fragment;

  BindPhoneFragment$3(BindPhoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.getActivity().finish();
  }
}
