/*
 * Looks up the fragment's title bar and pull-to-refresh list in a view source by id and assigns
 * them to its fields. reset nulls both fields so that the fragment no longer holds the views.
 */
package com.meltavex.teach.android.ui.redpacket;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class RedPacketDetailFragment$$ViewInjector {
    public static void inject(Finder finder, final RedPacketDetailFragment target, Object source) {
        // findRequiredView throws when no view with this id exists, and names the field in the
        // message.
        target.mFragmentTb = (TitleBar) finder.findRequiredView(source, 2131231050, "field 'mFragmentTb'");
        target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, 2131231166, "field 'mFragmentListview'");
    }

    public static void reset(RedPacketDetailFragment target) {
        target.mFragmentTb = null;
        target.mFragmentListview = null;
    }
}
