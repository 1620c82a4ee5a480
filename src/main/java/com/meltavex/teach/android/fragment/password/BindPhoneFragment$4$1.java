/*
 * Runnable posted after a failed code request; it cancels the countdown on the verify-code button.
 */
package com.meltavex.teach.android.fragment.password;

class BindPhoneFragment$4$1 implements Runnable {
  final BindPhoneFragment$4 owner;

  BindPhoneFragment$4$1(BindPhoneFragment$4 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.fragment.mGetVerifyCodeBtn.cancel();
  }
}
