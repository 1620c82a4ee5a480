/*
 * Click listener that ignores rapid repeat taps and passes each accepted tap on the verify-code
 * button to the fragment's clickGetVerifyCodeBtn.
 */
package com.meltavex.teach.android.fragment.password;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PayPasswordSetFragment$$ViewInjector$1 extends DebouncingOnClickListener {

    final PayPasswordSetFragment fragment;

    PayPasswordSetFragment$$ViewInjector$1(PayPasswordSetFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.clickGetVerifyCodeBtn();
    }
}
