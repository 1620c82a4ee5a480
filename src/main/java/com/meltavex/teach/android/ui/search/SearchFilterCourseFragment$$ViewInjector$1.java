/*
 * Debounced listener on the title bar back button; it calls the fragment's onBackClick, which asks
 * the host activity to hide the filter.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchFilterCourseFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final SearchFilterCourseFragment fragment;

    SearchFilterCourseFragment$$ViewInjector$1(SearchFilterCourseFragment searchFilterCourseFragment) {
        this.fragment = searchFilterCourseFragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.onBackClick();
    }
}
