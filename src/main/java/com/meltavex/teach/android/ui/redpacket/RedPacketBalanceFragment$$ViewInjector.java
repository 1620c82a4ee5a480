/*
 * Binds the fragment's title bar and pull-to-refresh list from the inflated view by id, and reset
 * nulls both fields again. Each lookup is required, so a layout lacking either id fails during
 * injection with the field name in the message.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.view.View;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class RedPacketBalanceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RedPacketBalanceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_tb, "field 'mFragmentTb'");
    target.mFragmentTb = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.fragment_listview, "field 'mFragmentListview'");
    target.mFragmentListview = (RenrenPullToRefreshListView) view;
  }

  public static void reset(RedPacketBalanceFragment target) {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
