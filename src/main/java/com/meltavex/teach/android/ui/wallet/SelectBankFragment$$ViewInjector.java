/*
 * Binds the title bar and the pull-to-refresh list from the select-bank layout into a
 * SelectBankFragment, each looked up by id as a required view; reset nulls both fields.
 */
package com.meltavex.teach.android.ui.wallet;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class SelectBankFragment$$ViewInjector {
  public static void inject(Finder finder, SelectBankFragment target, Object source) {
    target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.fragment_tb, "field 'mFragmentTb'");
    target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.fragment_listview, "field 'mFragmentListview'");
  }

  public static void reset(SelectBankFragment target) {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
