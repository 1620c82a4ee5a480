/*
 * Binds the fragment's title bar and pull-to-refresh list to their layout views through
 * ButterKnife's Finder, and nulls them in reset. inject must run after the layout is inflated, and
 * findRequiredView fails if either id is missing.
 */
package com.meltavex.teach.android.fragment.wallet;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class RedPacketBalanceFragment$$ViewInjector {
	public static void inject(
			Finder finder, RedPacketBalanceFragment target, Object source) {
		target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.fragment_tb,
				"field 'mFragmentTb'");
		target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(
				source, R.id.fragment_listview, "field 'mFragmentListview'");
	}

	public static void reset(RedPacketBalanceFragment target) {
		target.mFragmentTb = null;
		target.mFragmentListview = null;
	}
}
