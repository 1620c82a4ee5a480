/*
 * Click listener for the user head row: once ButterKnife's debounce lets a click through, it calls
 * the fragment's clickUserHeadLl, which opens the photo source chooser.
 */
package com.meltavex.teach.android.fragment.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CompleteUserInfoFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final CompleteUserInfoFragment target;

    CompleteUserInfoFragment$$ViewInjector$1(CompleteUserInfoFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.clickUserHeadLl();
    }
}
