/*
 * Forwards taps on the OK button to the fragment's clickRightView; the debouncing base class
 * ignores further taps until its re-enable task has run on the main thread, so a quick double tap
 * acts once.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchMainFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final SearchMainFragment fragment;

    SearchMainFragment$$ViewInjector$1(SearchMainFragment searchMainFragment) {
        this.fragment = searchMainFragment;
    }

    @Override
    public void doClick(View view) {
        fragment.clickRightView();
    }
}
