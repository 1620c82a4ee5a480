/*
 * Click listener attached to the window's root view; ButterKnife's base class filters rapid repeat
 * taps, and each remaining tap calls onBackClick, which dismisses the window.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchResultPopWindow$$ViewInjector$1 extends DebouncingOnClickListener {
    final SearchResultPopWindow target;
    
    SearchResultPopWindow$$ViewInjector$1(SearchResultPopWindow target) {
        super();
        this.target = target;
    }
    
    @Override
    public void doClick(View view) {
        this.target.onBackClick();
    }
}
