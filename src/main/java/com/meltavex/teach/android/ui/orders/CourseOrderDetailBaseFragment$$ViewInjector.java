/*
 * Binds the fragment's title bar and pull-to-refresh list by resource id from an inflated view,
 * and clears both again later.
 */
package com.meltavex.teach.android.ui.orders;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class CourseOrderDetailBaseFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.orders.CourseOrderDetailBaseFragment target, Object source) {
		// Fails with the quoted field name if this id is absent from source.
		target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.course_orders_tb, "field 'mFragmentTb'");
		target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.course_orders_listview, "field 'mFragmentListview'");
	}

	public static void reset(com.meltavex.teach.android.ui.orders.CourseOrderDetailBaseFragment target) {
		// After reset, code that touches these fields must test for null.
		target.mFragmentTb = null;
		target.mFragmentListview = null;
	}
}
