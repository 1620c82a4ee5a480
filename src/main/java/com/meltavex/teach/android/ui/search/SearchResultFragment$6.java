/*
 * Runs on the UI handler after a response: enables or disables load more from the fragment's
 * hasMore flag, then ends both the pull-down and the load-more indicators.
 */
package com.meltavex.teach.android.ui.search;

class SearchResultFragment$6 implements Runnable {
    final SearchResultFragment fragment;

    SearchResultFragment$6(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.hasMore) {
            fragment.mListView.enableLoadMore();
        } else {
            fragment.mListView.disableLoadMore();
        }
        fragment.mListView.refreshComplete();
        fragment.mListView.loadMoreComplete();
    }
}
