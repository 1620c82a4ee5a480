package com.meltavex.teach.android.ui.search;

import android.widget.TextView;

/**
 * Caches the label of a hint row so getView can skip findViewById when a row is reused.
 */
class SearchCourseListFragment$SearchHintsAdapter$ViewHolder
{
    
    /**
     * Instantiates a new search course list fragment$ search hints adapter$ view holder.
     *
     * @param searchhintsadapter the searchhintsadapter
     */
    SearchCourseListFragment$SearchHintsAdapter$ViewHolder(SearchCourseListFragment$SearchHintsAdapter searchhintsadapter)
    {
        adapter = searchhintsadapter;
    }

    /** The label. */
    TextView label;
    
    /** field adapter . */
    final SearchCourseListFragment$SearchHintsAdapter adapter;
}
