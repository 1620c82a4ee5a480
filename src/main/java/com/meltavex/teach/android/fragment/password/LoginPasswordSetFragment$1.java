/*
 * Back-icon click handler for the password screen; it finishes the hosting activity without
 * submitting anything.
 */
package com.meltavex.teach.android.fragment.password;

import android.view.View;

class LoginPasswordSetFragment$1 implements View.OnClickListener {
  final LoginPasswordSetFragment fragment;

  LoginPasswordSetFragment$1(LoginPasswordSetFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.getActivity().finish();
  }
}
