/*
 * Debounced click listener for the forget-password view; each accepted click calls
 * onForgetPasswordClick, which opens ForgetPasswordFragment for a result.
 */
package com.meltavex.teach.android.fragment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SignInFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final SignInFragment target;


    SignInFragment$$ViewInjector$2(SignInFragment fragment) {
        this.target = fragment;
    }


    @Override
    public void doClick(View view) {
        this.target.onForgetPasswordClick();
    }
}
