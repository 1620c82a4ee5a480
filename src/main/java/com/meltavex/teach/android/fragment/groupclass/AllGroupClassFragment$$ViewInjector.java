/*
 * Binds the fragment's title bar and pull-to-refresh list from the inflated view by resource id,
 * and sets both fields back to null on reset.
 */
package com.meltavex.teach.android.fragment.groupclass;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class AllGroupClassFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.groupclass.AllGroupClassFragment target, Object source) {
		// The quoted field name is what findRequiredView reports if the id is missing; the cast
		// expects a TitleBar at this id.
		target.mAllGroupClassTb = (com.meltavex.teach.android.titlebar.TitleBar)finder.findRequiredView(source, R.id.all_group_class_tb, "field 'mAllGroupClassTb'");
		target.mAllGroupClassRprlv = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView)finder.findRequiredView(source, R.id.all_group_class_rprlv, "field 'mAllGroupClassRprlv'");
	}

	public static void reset(com.meltavex.teach.android.fragment.groupclass.AllGroupClassFragment target) {
		target.mAllGroupClassTb = null;
		target.mAllGroupClassRprlv = null;
	}
}
