/*
 * Click listener for the Weixin auth image; ButterKnife's debouncing base class calls doClick,
 * which forwards to the container's onWxAuthClick.
 */
package com.meltavex.teach.android.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class OtherAppAuthLoginContainer$$ViewInjector$1 extends DebouncingOnClickListener {
    OtherAppAuthLoginContainer$$ViewInjector$1 (OtherAppAuthLoginContainer owner) {
        target = owner;
    }

    final OtherAppAuthLoginContainer target;

    @Override public void doClick (View view) {
        target.onWxAuthClick();
    }
}
