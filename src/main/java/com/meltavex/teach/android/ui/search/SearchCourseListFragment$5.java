package com.meltavex.teach.android.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SearchCourseListFragment$5
    implements AdapterView.OnItemClickListener
{

    /**
     * Instantiates a new search course list fragment$5.
     *
     * @param searchcourselistfragment the searchcourselistfragment
     */
    SearchCourseListFragment$5(SearchCourseListFragment searchcourselistfragment)
    {
        fragment = searchcourselistfragment;
    }
    
    /** field fragment . */
    final SearchCourseListFragment fragment;
    
    /**
     * On item click.
     *
     * @param adapterview the parent
     * @param view the view
     * @param i the position
     * @param l the id
     * @see android.widget.AdapterView$OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */               
    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        SearchCourseListFragment$SearchHint searchhint = fragment.hintsAdapter.getHint(i);
        // Type 1 hints open an organisation search keyed by relateId and flagged isSearchingOrg.
        // Every other type becomes a plain keyword search on the hint text.
        if(searchhint.type == 1)
        {
            Intent intent = new Intent(fragment.getActivity(), SearchResultActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("orgId", searchhint.relateId);
            bundle1.putBoolean("searchFlag", true);
            bundle1.putBoolean("isSearchingOrg", true);
            bundle1.putString("keyWords", searchhint.text);
            intent.putExtras(bundle1);
            fragment.startActivity(intent);
        } else
        {
            Intent intent1 = new Intent(fragment.getActivity(), SearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("searchFlag", true);
            bundle.putString("keyWords", searchhint.text);
            intent1.putExtras(bundle);
            fragment.startActivity(intent1);
        }
    }
}
