/*
 * Click listener attached to the filter panel; each tap calls onFilterContentClick, which does
 * nothing, so the tap is used up by the panel.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchResultPopWindow$$ViewInjector$2 extends DebouncingOnClickListener {
    final SearchResultPopWindow target;
    
    SearchResultPopWindow$$ViewInjector$2(SearchResultPopWindow target) {
        super();
        this.target = target;
    }
    
    @Override
    public void doClick(View view) {
        this.target.onFilterContentClick();
    }
}
