package com.meltavex.teach.android.ui.search;

import android.view.View;

class SearchCourseListFragment$3
    implements Runnable
{

    /**
     * Instantiates a new search course list fragment$3.
     *
     * @param searchcourselistfragment the searchcourselistfragment
     */
    SearchCourseListFragment$3(SearchCourseListFragment searchcourselistfragment)
    {
        fragment = searchcourselistfragment;
    }
    
    /** field fragment . */
    final SearchCourseListFragment fragment;
    
    /**
     * Run.
     * 
     * @see com.meltavex.teach.android.ui.search.SearchCourseListFragment
     */         
    @Override
    public void run()
    {
        // The hint container shows even when the new list is empty.
        fragment.mSearchLayout.setVisibility(View.VISIBLE);
        fragment.hintsAdapter.setHints(fragment.hints);
    }
}
