/*
 * Debounced click listener for the login view; each accepted click calls the fragment's
 * onLoginClick, which validates input and starts a login.
 */
package com.meltavex.teach.android.fragment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SignInFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final SignInFragment target;


    SignInFragment$$ViewInjector$1(SignInFragment fragment) {
        this.target = fragment;
    }


    @Override
    public void doClick(View view) {
        this.target.onLoginClick();
    }
}
