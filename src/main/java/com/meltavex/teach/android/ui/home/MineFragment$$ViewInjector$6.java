/*
 * Debounced click listener that the view injector attaches to a view it keeps no field for. Each
 * accepted click calls onInviteFriendClicked.
 */
package com.meltavex.teach.android.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MineFragment$$ViewInjector$6 extends DebouncingOnClickListener {
    final MineFragment fragment;

    MineFragment$$ViewInjector$6(MineFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override public void doClick(View view) {
        fragment.onInviteFriendClicked();
    }
}
