/*
 * Click listener that ModifyPayPasswordFragment$$ViewInjector attaches to the verify-code button.
 * After ButterKnife's debouncing, it passes each click to the fragment's clickGetVerifyCodeBtn.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ModifyPayPasswordFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  ModifyPayPasswordFragment$$ViewInjector$1(ModifyPayPasswordFragment target) { this.target = target; }
  final ModifyPayPasswordFragment target;
  @Override public void doClick(
    View view
  ) {
    target.clickGetVerifyCodeBtn();
  }
}
