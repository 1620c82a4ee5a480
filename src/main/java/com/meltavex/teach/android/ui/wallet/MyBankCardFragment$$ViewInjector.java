/*
 * Looks up the fragment's title bar and pull-to-refresh list by id in the given source and stores
 * them in its fields; reset sets both back to null; findRequiredView fails when an id has no view.
 */
package com.meltavex.teach.android.ui.wallet;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class MyBankCardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.wallet.MyBankCardFragment target, Object source) {
    target.mFragmentTb = (TitleBar) finder.findRequiredView(source, 2131231050, "field 'mFragmentTb'");
    target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, 2131231166, "field 'mFragmentListview'");
  }

  public static void reset(com.meltavex.teach.android.ui.wallet.MyBankCardFragment target) {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
