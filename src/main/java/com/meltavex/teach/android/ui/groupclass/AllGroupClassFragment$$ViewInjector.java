/*
 * Binds the fragment's title bar and pull-to-refresh list from the inflated layout into its
 * fields, and reset nulls both so the fragment stops holding those views.
 */
package com.meltavex.teach.android.ui.groupclass;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class AllGroupClassFragment$$ViewInjector{
	public static void inject(Finder finder, final com.meltavex.teach.android.ui.groupclass.AllGroupClassFragment target, Object source){

		// The last argument names the field in the error findRequiredView raises when that id is
		// missing from the layout.
		target.mAllGroupClassTb = (TitleBar)finder.findRequiredView(source, R.id.all_group_class_tb, "field 'mAllGroupClassTb'");
		target.mAllGroupClassRprlv = (RenrenPullToRefreshListView)finder.findRequiredView(source, R.id.all_group_class_rprlv, "field 'mAllGroupClassRprlv'");
	}

	public static void reset(com.meltavex.teach.android.ui.groupclass.AllGroupClassFragment target) {
		target.mAllGroupClassTb = null;
		target.mAllGroupClassRprlv = null;
	}
}
