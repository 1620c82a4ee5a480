/*
 * Copies the title bar and the pull-to-refresh list from the inflated layout into the fragment's
 * fields, and nulls both fields again on reset.
 */
package com.meltavex.teach.android.fragment.favorite;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class GroupClassOderDetailFragment$$ViewInjector {
  /**
   * findRequiredView fails, using the given field description, when the id is absent from source;
   * each cast assumes the layout declares that view type.
   */
  public static void inject(ButterKnife.Finder finder, final GroupClassOderDetailFragment target, Object source) {
    target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.fragment_tb, "field 'mFragmentTb'");
    target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.fragment_listview, "field 'mFragmentListview'");
  }

  public static void reset(GroupClassOderDetailFragment target) {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
