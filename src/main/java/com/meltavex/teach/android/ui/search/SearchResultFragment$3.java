/*
 * Retry click listener set on the empty view in its error state; it asks the list to start
 * refreshing when the list is still bound.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

class SearchResultFragment$3 implements View.OnClickListener {
    final SearchResultFragment fragment;

    SearchResultFragment$3(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mListView != null) {
            fragment.mListView.startRefresh();
        }
    }
}
