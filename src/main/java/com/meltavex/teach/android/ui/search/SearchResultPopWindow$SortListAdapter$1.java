/*
 * Click handler for one sort row, holding the row's adapter and sort type. It reports the type,
 * its sortable flag and its code to the window's listener and dismisses the window. It then
 * records the type as the window's current sort.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

class SearchResultPopWindow$SortListAdapter$1 implements View.OnClickListener {
    final SearchResultPopWindow$SortListAdapter adapter;
    final SearchResultPopWindow.SortType sortType;
    
    SearchResultPopWindow$SortListAdapter$1(SearchResultPopWindow$SortListAdapter adapter, SearchResultPopWindow.SortType sortType) {
        super();
        this.adapter = adapter;
        this.sortType = sortType;
    }
    
    @Override
    public void onClick(View view) {
        if (this.adapter.window.sortItemClickListener != null) {
            this.adapter.window.sortItemClickListener.onSortItemClick(this.sortType, this.sortType.sortable, this.sortType.code);
            // This dismiss runs without skipReset, so any filter taps not confirmed with OK are
            // reverted by restoreSelections.
            this.adapter.window.dismiss();
        }
        // Runs even when no listener is set, so the highlighted sort changes while the window
        // stays open.
        this.adapter.window.sortType = this.sortType;
    }
}
