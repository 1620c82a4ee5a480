/*
 * Binds the fragment's title bar and pull-to-refresh list view to their fields by view id, and
 * nulls both fields again on reset.
 */
package com.meltavex.teach.android.ui.orders;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class GroupClassOderDetailFragment$$ViewInjector {
    /**
     * findRequiredView throws when an id is absent from source; the quoted field text only labels
     * that error.
     */
    public static void inject(Finder finder, GroupClassOderDetailFragment target, Object source) {
        target.mFragmentTb = ((TitleBar) finder.findRequiredView(source, R.id.fragment_tb, "field 'mFragmentTb'"));
        target.mFragmentListview = ((RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.fragment_listview, "field 'mFragmentListview'"));
    }

    public static void reset(GroupClassOderDetailFragment target) {
        target.mFragmentTb = null;
        target.mFragmentListview = null;
    }
}
