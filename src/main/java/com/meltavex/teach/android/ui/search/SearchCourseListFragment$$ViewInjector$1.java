package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes taps on the ok button to onOkClick. The debouncing base class filters rapid repeated
 * taps, so a double tap does not search twice.
 */
final class SearchCourseListFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    
    /** field fragment . */
    final SearchCourseListFragment fragment;
    
    /**
     * Instantiates a new search course list fragment$$ view injector$1.
     *
     * @param searchcourselistfragment the fragment
     */
    SearchCourseListFragment$$ViewInjector$1(
            SearchCourseListFragment searchcourselistfragment) {
        fragment = searchcourselistfragment;
    }
    
    /**
     * Clicked.
     *
     * @param view the view
     * @see com.meltavex.teach.android.ui.search.SearchCourseListFragment
     */         
    @Override
    public void doClick(View view) {
        fragment.onOkClick();
    }
}
