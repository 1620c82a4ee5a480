/*
 * Debounced click listener for the register view; each accepted click calls onRegisterClick, which
 * opens registration only when nobody is logged in.
 */
package com.meltavex.teach.android.fragment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SignInFragment$$ViewInjector$4 extends DebouncingOnClickListener {
    final SignInFragment target;


    SignInFragment$$ViewInjector$4(SignInFragment fragment) {
        this.target = fragment;
    }


    @Override
    public void doClick(View view) {
        this.target.onRegisterClick();
    }
}
