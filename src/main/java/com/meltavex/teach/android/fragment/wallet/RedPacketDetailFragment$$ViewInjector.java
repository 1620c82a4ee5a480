/*
 * Binds and clears the two view fields of RedPacketDetailFragment: inject looks up the title bar
 * and the pull-to-refresh list by resource id inside source and casts them, and reset sets both
 * fields back to null.
 */
package com.meltavex.teach.android.fragment.wallet;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class RedPacketDetailFragment$$ViewInjector {
  public static void inject(Finder finder, final RedPacketDetailFragment target, Object source) {
    // The last argument names the field in the error ButterKnife raises when the id is absent from
    // source.
    target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.fragment_tb, "field 'mFragmentTb'");
    target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.fragment_listview, "field 'mFragmentListview'");
  }

  public static void reset(RedPacketDetailFragment target) {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
