/*
 * Binds the pull-to-refresh list view from a layout into MyFavoriteCourseFragment, and reset nulls
 * it again. The fragment's posted runnables check that field for null, so they skip the list once
 * it is reset.
 */
package com.meltavex.teach.android.ui.orders;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class MyFavoriteCourseFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MyFavoriteCourseFragment target, Object source) {
        target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.fragment_listview,
                "field 'mFragmentListview'");
    }

    public static void reset(MyFavoriteCourseFragment target) {
        target.mFragmentListview = null;
    }
}
