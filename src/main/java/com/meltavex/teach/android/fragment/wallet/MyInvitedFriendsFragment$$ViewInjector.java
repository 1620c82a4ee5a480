/*
 * Looks up the invited-friends fragment's title bar and pull-to-refresh list by ID and assigns
 * them to its fields. Each lookup fails if its view is missing, and reset sets both fields back to
 * null.
 */
package com.meltavex.teach.android.fragment.wallet;

import butterknife.ButterKnife;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class MyInvitedFriendsFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyInvitedFriendsFragment target, Object source)
  {
    target.mFragmentTb = ((TitleBar)finder.findRequiredView(source, 2131231013, "field 'mFragmentTb'"));
    target.mFragmentListview = ((RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231113, "field 'mFragmentListview'"));
  }

  public static void reset(MyInvitedFriendsFragment target)
  {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
