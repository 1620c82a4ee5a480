/*
 * Binds the fragment's pull-to-refresh list and title bar from an inflated layout, and nulls both
 * fields again in reset; the ButterKnife.inject call in the fragment's onCreateView relies on it.
 */
package com.meltavex.teach.android.ui.session;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class MyTeacherFragment$$ViewInjector {
	
	public static void inject(final ButterKnife.Finder finder, final MyTeacherFragment fragment, Object source) {
		fragment.mMyTeacherListView = ((RenrenPullToRefreshListView)finder.findRequiredView(source,2131231473,"field 'mMyTeacherListView'"));
		fragment.mMyTeacherTb = ((TitleBar)finder.findRequiredView(source,2131231472,"field 'mMyTeacherTb'"));
	}
	/**
	 * Only the fields are cleared; the views themselves are left as they are.
	 */
	public static void reset(final MyTeacherFragment fragment) {
		fragment.mMyTeacherListView = null;
		fragment.mMyTeacherTb = null;
	}
}
