/*
 * Click listener attached to the verify-code button. Each debounced click is forwarded to the
 * fragment's onGetVerifyCodeClick, which checks the input and asks the server for a code.
 */
package com.meltavex.teach.android.fragment.password;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BindPhoneFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final BindPhoneFragment fragment;

  BindPhoneFragment$$ViewInjector$1(BindPhoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onGetVerifyCodeClick();
  }
}
