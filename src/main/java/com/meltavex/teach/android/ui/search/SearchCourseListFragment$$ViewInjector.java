/*
 * Binds the search fragment's widgets from an inflated view tree and clears them again. inject
 * looks up each required view by id through the ButterKnife finder and casts it to the field's
 * type. It also routes the button's clicks to onOkClick through a debouncing listener. reset nulls
 * the same five fields. The fragment calls inject in onCreateView before initViews uses any of
 * these fields.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.SearchEditText;

public class SearchCourseListFragment$$ViewInjector {

    /**
     * Inject.
     *
     * @param finder the finder
     * @param searchcourselistfragment the searchcourselistfragment
     * @param obj the obj
     */
    public static void inject(ButterKnife.Finder finder, SearchCourseListFragment searchcourselistfragment, Object obj) {
        searchcourselistfragment.mSearch = (SearchEditText)finder.findRequiredView(obj, 2131231433, "field 'mSearch'");
        // The button view is kept in a local so that the same view fills mOkButton and also gets
        // the click listener.
        View view = finder.findRequiredView(obj, 2131231243, "field 'mOkButton' and method 'clickRightView'");
        searchcourselistfragment.mOkButton = (TextView)view;
        view.setOnClickListener(new SearchCourseListFragment$$ViewInjector$1(searchcourselistfragment));
        searchcourselistfragment.mList = (ExpandableListView)finder.findRequiredView(obj, 2131231119, "field 'mList'");
        searchcourselistfragment.mSearchHintList = (ListView)finder.findRequiredView(obj, 2131231435, "field 'mSearchHintList'");
        searchcourselistfragment.mSearchLayout = (LinearLayout)finder.findRequiredView(obj, 2131231434, "field 'mSearchLayout'");
    }

    
    /**
     * Reset.
     *
     * @param searchcourselistfragment the searchcourselistfragment
     */
    public static void reset(SearchCourseListFragment searchcourselistfragment) {
        // reset must clear every field that inject sets, so the fragment keeps no references to
        // the old view tree.
        searchcourselistfragment.mSearch = null;
        searchcourselistfragment.mOkButton = null;
        searchcourselistfragment.mList = null;
        searchcourselistfragment.mSearchHintList = null;
        searchcourselistfragment.mSearchLayout = null;
    }
}
