/*
 * Click listener for the right title-bar button in step 2. isValid checks the input and stores
 * newPhone and verifyCode. The progress dialog is then shown and both values are sent to bind the
 * new phone, with BindPhoneFragment$2$1 handling the reply.
 */
package com.meltavex.teach.android.fragment.password;

import android.view.View;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;

class BindPhoneFragment$2 implements View.OnClickListener {
  final BindPhoneFragment fragment;

  BindPhoneFragment$2(BindPhoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // isValid must run first because it fills newPhone and verifyCode; without it the request
    // would carry stale or null values.
    if (fragment.isValid()) {
      Methods.showDialog(fragment.getActivity(), fragment.dialog);
      ServiceProvider.bindPhone(fragment.newPhone, fragment.verifyCode, new BindPhoneFragment$2$1(this));
    }
  }
}
