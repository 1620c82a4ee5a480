/*
 * Applies the popular-search strings on the UI handler. A non-empty list shows the popular section
 * and passes the strings to its adapter. An empty list hides the section.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import java.util.ArrayList;

class SearchCourseListFragment$7$1
    implements Runnable
{

    final SearchCourseListFragment$7 callback;
    final ArrayList list;

    SearchCourseListFragment$7$1(SearchCourseListFragment$7 response, ArrayList arraylist)
    {
        callback = response;
        list = arraylist;
    }

    @Override
    public void run()
    {
        // An empty list, for example from a missing data array, leaves the section hidden rather
        // than blank.
        if(list.size() > 0)
        {
            callback.fragment.popularLayout.setVisibility(View.VISIBLE);
            callback.fragment.popuparAdapter.addAll(list);
            return;
        } else
        {
            callback.fragment.popularLayout.setVisibility(View.GONE);
            return;
        }
    }
}
