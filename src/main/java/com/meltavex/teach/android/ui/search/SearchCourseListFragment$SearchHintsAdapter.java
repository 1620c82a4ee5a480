/*
 * Backs the search-hint list. setHints copies the given hints into the adapter's own list and
 * notifies the view, and getView writes each hint's text into a recycled row with a cached label.
 * The list starts empty, so the count is zero until setHints is called. The fragment's item-click
 * listener reads hints back by position through getHint.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class SearchCourseListFragment$SearchHintsAdapter extends BaseAdapter
{

    /**
     * Instantiates a new search course list fragment$ search hints adapter.
     *
     * @param searchcourselistfragment the searchcourselistfragment
     */
    SearchCourseListFragment$SearchHintsAdapter(SearchCourseListFragment searchcourselistfragment)
    {
        fragment = searchcourselistfragment;
    }

    /**
     * Changes to the fragment's hints list reach the view only through another setHints call,
     * because setHints copies into this list.
     */
    private List hintList;
    final SearchCourseListFragment fragment;

    public SearchCourseListFragment$SearchHint getHint(int i)
    {
        return (SearchCourseListFragment$SearchHint)hintList.get(i);
    }

    @Override
    public int getCount()
    {
        return hintList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return getHint(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The row id is the hint's relateId, so two hints with the same relateId share an id.
        return (long)((SearchCourseListFragment$SearchHint)hintList.get(i)).relateId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        SearchCourseListFragment$SearchHint searchhint = (SearchCourseListFragment$SearchHint)hintList.get(i);
        SearchCourseListFragment$SearchHintsAdapter$ViewHolder viewholder;
        // A row is inflated only when no recycled view is given; the holder kept in its tag avoids
        // repeating findViewById on reuse.
        if(view == null)
        {
            view = View.inflate(fragment.getActivity(), 2130903223, null);
            viewholder = new SearchCourseListFragment$SearchHintsAdapter$ViewHolder(this);
            viewholder.label = (TextView)view.findViewById(2131231553);
            view.setTag(viewholder);
        } else
        {
            viewholder = (SearchCourseListFragment$SearchHintsAdapter$ViewHolder)view.getTag();
        }
        viewholder.label.setText(searchhint.text);
        return view;
    }

    public void setHints(List list)
    {
        hintList.clear();
        hintList.addAll(list);
        notifyDataSetChanged();
    }

    {
        // Runs before the constructor body, so hintList exists before any adapter call.
        hintList = new ArrayList();
    }
}
