/*
 * Binds the fragment's title bar and pull-to-refresh list fields to views looked up by resource id
 * in the given source, and nulls them again in reset once the views are no longer needed.
 */
package com.meltavex.teach.android.fragment.wallet;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class AccountBalanceFragment$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.fragment.wallet.AccountBalanceFragment target, Object source) {
    target.mFragmentTb = (TitleBar) finder.findRequiredView(source, 2131231013, "field 'mFragmentTb'");
    target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, 2131231113, "field 'mFragmentListview'");
  }

  /**
   * Pairs with inject; clearing both fields drops the view references.
   */
  public static void reset(com.meltavex.teach.android.fragment.wallet.AccountBalanceFragment target) {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
