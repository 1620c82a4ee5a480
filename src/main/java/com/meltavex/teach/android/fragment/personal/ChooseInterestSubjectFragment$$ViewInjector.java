/*
 * Binds the fragment's view fields to views found under a source root, and clears them again.
 * inject asks the finder for each required view by its numeric id and casts it to the field's
 * type. The search result list also gets an item click listener that passes all four click
 * arguments to the fragment's onCourseItemClick. reset sets the same six fields back to null.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.SelectedEditText;

public class ChooseInterestSubjectFragment$$ViewInjector
{
    public static void inject(Finder finder, final ChooseInterestSubjectFragment fragment, Object source)
    {
        fragment.mMainLayout = (LinearLayout)finder.findRequiredView(source, 2131231056, "field 'mMainLayout'");
        fragment.mTitleBar = (TitleBar)finder.findRequiredView(source, 2131230850, "field 'mTitleBar'");
        fragment.mSearchView = (SelectedEditText)finder.findRequiredView(source, 2131231081, "field 'mSearchView'");
        fragment.mCourseList = (ExpandableListView)finder.findRequiredView(source, 2131231083, "field 'mCourseList'");
        // One lookup serves both the list field and its click listener, which is why the
        // description names the method as well as the field.
        View view = finder.findRequiredView(source, 2131231084, "field 'mSearchResultList' and method 'onCourseItemClick'");
        fragment.mSearchResultList = (ListView)view;
        ((AdapterView)view).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView adapterView, View clickedView, int position, long id)
            {
                fragment.onCourseItemClick(adapterView, clickedView, position, id);
            }
        });
        fragment.mSearchEmptyText = (TextView)finder.findRequiredView(source, 2131231082, "field 'mSearchEmptyText'");
    }

    public static void reset(ChooseInterestSubjectFragment fragment)
    {
        fragment.mMainLayout = null;
        fragment.mTitleBar = null;
        fragment.mSearchView = null;
        fragment.mCourseList = null;
        fragment.mSearchResultList = null;
        fragment.mSearchEmptyText = null;
    }
}
