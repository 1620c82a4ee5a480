/*
 * Click listener attached to the mFemale button; each tap that gets past the debouncing base class
 * calls onFemaleClick to toggle the gender choice.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchResultPopWindow$$ViewInjector$8 extends DebouncingOnClickListener {
    final SearchResultPopWindow target;
    
    SearchResultPopWindow$$ViewInjector$8(SearchResultPopWindow target) {
        super();
        this.target = target;
    }
    
    @Override
    public void doClick(View view) {
        this.target.onFemaleClick();
    }
}
