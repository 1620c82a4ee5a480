/*
 * Debounced click listener that the view injector attaches to the login text. Each accepted click
 * calls the fragment's onLoginClicked.
 */
package com.meltavex.teach.android.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MineFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final MineFragment fragment;

    MineFragment$$ViewInjector$2(MineFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override public void doClick(View view) {
        fragment.onLoginClicked();
    }
}
