/*
 * Click listener attached to the mGroupClass button; each tap that gets past the debouncing base
 * class calls onGroupClassClick to toggle that class-type choice.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchResultPopWindow$$ViewInjector$13 extends DebouncingOnClickListener {
    final SearchResultPopWindow target;

    SearchResultPopWindow$$ViewInjector$13(SearchResultPopWindow target) {
        super();
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onGroupClassClick();
    }
}
