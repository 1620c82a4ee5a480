/*
 * Click listener for the get-verify-code button that forwards each tap to the fragment's
 * clickGetVerifyCodeBtn. DebouncingOnClickListener drops repeated taps that arrive in quick
 * succession, so a double tap sends one code request.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

    final class PayPasswordSetFragment$$ViewInjector$1 extends DebouncingOnClickListener {
        final PayPasswordSetFragment fragment;

        PayPasswordSetFragment$$ViewInjector$1(PayPasswordSetFragment payPasswordSetFragment) {
            super();
            this.fragment = payPasswordSetFragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.clickGetVerifyCodeBtn();
        }
    }
