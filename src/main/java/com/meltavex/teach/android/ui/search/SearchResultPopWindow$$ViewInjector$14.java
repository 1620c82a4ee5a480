/*
 * Click listener attached to the OK button; each tap that gets past the debouncing base class
 * calls onClickOk, which commits and reports the filter choices.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchResultPopWindow$$ViewInjector$14 extends DebouncingOnClickListener {
    final SearchResultPopWindow target;

    SearchResultPopWindow$$ViewInjector$14(SearchResultPopWindow target) {
        super();
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickOk();
    }
}
