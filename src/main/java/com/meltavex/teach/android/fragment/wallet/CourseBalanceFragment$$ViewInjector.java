/*
 * Looks up the fragment's title bar and pull-to-refresh list by id in the given source and stores
 * them in the fragment's fields. findRequiredView fails when an id is absent. reset nulls both
 * fields so the fragment stops holding those views.
 */
package com.meltavex.teach.android.fragment.wallet;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class CourseBalanceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.wallet.CourseBalanceFragment target, Object source) {
    target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.fragment_tb, "field 'mFragmentTb'");
    target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.fragment_listview, "field 'mFragmentListview'");
  }

  public static void reset(com.meltavex.teach.android.fragment.wallet.CourseBalanceFragment target) {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
