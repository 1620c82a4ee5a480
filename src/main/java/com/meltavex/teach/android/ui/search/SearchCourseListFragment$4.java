package com.meltavex.teach.android.ui.search;

import android.widget.AbsListView;

import com.meltavex.mobile.android.utils.AppMethods;

/**
 * onScroll is required by the interface; position changes need no action.
 */
class SearchCourseListFragment$4
    implements AbsListView.OnScrollListener
{

    /**
     * Instantiates a new search course list fragment$4.
     *
     * @param searchcourselistfragment the searchcourselistfragment
     */
    SearchCourseListFragment$4(SearchCourseListFragment searchcourselistfragment)
    {
        fragment = searchcourselistfragment;
    }
    
    /** field fragment . */
    final SearchCourseListFragment fragment;
    
    /**
     * On scroll.
     *
     * @param view the view
     * @param firstVisibleItem the first visible item
     * @param visibleItemCount the visible item count
     * @param totalItemCount the total item count
     * @see android.widget.AbsListView$OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
    
    /**
     * On scroll state changed.
     *
     * @param view the view
     * @param scrollState the scroll state
     * @see android.widget.AbsListView$OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Any change of scroll state, including the start of a drag, hides the keyboard.
        AppMethods.hideSoftInput(fragment.mSearch);
    }
}
