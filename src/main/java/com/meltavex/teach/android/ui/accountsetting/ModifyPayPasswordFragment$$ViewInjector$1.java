package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ModifyPayPasswordFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  ModifyPayPasswordFragment$$ViewInjector$1(ModifyPayPasswordFragment finder) { this.finder = finder; }
  final ModifyPayPasswordFragment finder;
  @Override public void doClick(
    View view
  ) {
    finder.clickGetVerifyCodeBtn();
  }
}
