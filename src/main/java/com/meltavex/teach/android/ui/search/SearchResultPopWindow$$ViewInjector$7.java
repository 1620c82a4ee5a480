/*
 * Click listener attached to the mMale button; each tap that gets past the debouncing base class
 * calls onMaleClick to toggle the gender choice.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchResultPopWindow$$ViewInjector$7 extends DebouncingOnClickListener {
    final SearchResultPopWindow target;
    
    SearchResultPopWindow$$ViewInjector$7(SearchResultPopWindow target) {
        super();
        this.target = target;
    }
    
    @Override
    public void doClick(View view) {
        this.target.onMaleClick();
    }
}
