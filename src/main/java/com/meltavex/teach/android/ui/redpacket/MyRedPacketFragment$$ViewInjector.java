/*
 * Binds the fragment's title bar and pull-to-refresh list fields to views looked up by id in the
 * given source, and clears both fields again in reset; ButterKnife's findRequiredView fails with
 * the quoted field name if a view is absent.
 */
package com.meltavex.teach.android.ui.redpacket;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class MyRedPacketFragment$$ViewInjector {
    public static void inject(Finder finder, final MyRedPacketFragment target, Object source) {
        target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.fragment_tb, "field 'mFragmentTb'");
        target.mFragmentlistview = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.fragment_listview, "field 'mFragmentlistview'");
    }

    /**
     * Drops both view references so the fragment keeps nothing from a torn-down view; inject must
     * run again before the fields are used.
     */
    public static void reset(MyRedPacketFragment target) {
        target.mFragmentTb = null;
        target.mFragmentlistview = null;
    }
}
