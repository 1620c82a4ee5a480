/*
 * Click listener for the right title-bar button in step 1. When isValid accepts the input, which
 * also stores verifyCode, it shows the progress dialog. It then sends the stored session-token
 * value and verifyCode for checking, and BindPhoneFragment$1$1 handles the reply.
 */
package com.meltavex.teach.android.fragment.password;

import android.app.Activity;
import android.view.View;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.UserInfo;

class BindPhoneFragment$1 implements View.OnClickListener {
  final BindPhoneFragment fragment;

  BindPhoneFragment$1(BindPhoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Activity activity = fragment.getActivity();
    if (fragment.isValid()) {
      Methods.showDialog(activity, fragment.dialog);
      ServiceProvider.verifyPhoneCode(UserInfo.getInstance().getSessionToken(), fragment.verifyCode,
          new BindPhoneFragment$1$1(this));
    }
  }
}
