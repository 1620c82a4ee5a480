/*
 * Runnable posted to the UI handler once the current phone's code is accepted. It resets the
 * countdown button and switches the fragment to new-phone entry.
 */
package com.meltavex.teach.android.fragment.password;

class BindPhoneFragment$1$1$1 implements Runnable {
  final BindPhoneFragment$1$1 owner;

  BindPhoneFragment$1$1$1(BindPhoneFragment$1$1 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.fragment.mGetVerifyCodeBtn.reset();
    owner.owner.fragment.showNewPhoneInput();
  }
}
