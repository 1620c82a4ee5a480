/*
 * Binds the course filter fragment's two lists and its empty-state views, and wires the title bar
 * back button to onBackClick. reset nulls the view fields once the view is gone.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

public class SearchFilterCourseFragment$$ViewInjector {
    public static void inject(Finder finder, SearchFilterCourseFragment target, Object source) {
        // Each lookup throws with its description if the id is absent, so the layout must contain
        // all six ids.
        target.mCategoryList = (ListView) finder.findRequiredView(source, R.id.categoryList, "field 'mCategoryList'");
        target.mDetailList = (ListView) finder.findRequiredView(source, R.id.detail_list, "field 'mDetailList'");
        target.mEmptyView = (LinearLayout) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyTip = (TextView) finder.findRequiredView(source, R.id.empty_tip, "field 'mEmptyTip'");
        target.mEmptyProgress = (ProgressBar) finder.findRequiredView(source, R.id.empty_progress, "field 'mEmptyProgress'");
        finder.findRequiredView(source, R.id.titlebar_back, "method 'onBackClick'").setOnClickListener(new SearchFilterCourseFragment$$ViewInjector$1(target));
    }

    /**
     * The back button has no field, so only the five views are cleared.
     */
    public static void reset(SearchFilterCourseFragment target) {
        target.mCategoryList = null;
        target.mDetailList = null;
        target.mEmptyView = null;
        target.mEmptyTip = null;
        target.mEmptyProgress = null;
    }
}
