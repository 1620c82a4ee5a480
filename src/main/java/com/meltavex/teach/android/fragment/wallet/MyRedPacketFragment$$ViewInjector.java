/*
 * Binds the fragment's title bar and pull-to-refresh list from the inflated view. inject looks up
 * both by id and casts them into the target's fields, and reset sets those same fields back to
 * null.
 */
package com.meltavex.teach.android.fragment.wallet;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class MyRedPacketFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.wallet.MyRedPacketFragment target, Object source) {
    target.mFragmentTb = (com.meltavex.teach.android.titlebar.TitleBar) finder.findRequiredView(source, R.id.my_red_packet_title_bar, "field 'mFragmentTb'");
    target.mFragmentlistview = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.my_red_packet_list_view, "field 'mFragmentlistview'");
  }

  public static void reset(com.meltavex.teach.android.fragment.wallet.MyRedPacketFragment target) {
    target.mFragmentTb = null;
    target.mFragmentlistview = null;
  }
}
