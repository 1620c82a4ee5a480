/*
 * Debounced click listener for the back view; each accepted click calls onBackClick, which
 * finishes the hosting activity.
 */
package com.meltavex.teach.android.fragment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SignInFragment$$ViewInjector$3 extends DebouncingOnClickListener {
    final SignInFragment target;


    SignInFragment$$ViewInjector$3(SignInFragment fragment) {
        this.target = fragment;
    }


    @Override
    public void doClick(View view) {
        this.target.onBackClick();
    }
}
