package com.meltavex.teach.android.ui.search;

import com.meltavex.mobile.android.utils.AppMethods;

class SearchCourseListFragment$6
    implements Runnable
{

    /**
     * Instantiates a new search course list fragment$6.
     *
     * @param searchcourselistfragment the searchcourselistfragment
     */
    SearchCourseListFragment$6(SearchCourseListFragment searchcourselistfragment)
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
        // Posted 500 ms after onResume focuses the box.
        AppMethods.showSoftInput(fragment.mSearch);
    }
}
