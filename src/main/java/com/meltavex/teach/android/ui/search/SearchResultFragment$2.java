/*
 * Click listener that hands every tap to the fragment's showLoginOrShare, which picks sign-in or
 * share requests by login state.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

class SearchResultFragment$2 implements View.OnClickListener {
    final SearchResultFragment fragment;

    SearchResultFragment$2(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoginOrShare();
    }
}
