/*
 * Binds the fragment's title bar and pull-to-refresh list fields to views looked up in source by
 * resource id, and reset sets both back to null.
 */
package com.meltavex.teach.android.ui.redpacket;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class MyInvitedFriendsFragment$$ViewInjector
{
  public static void inject(Finder finder, MyInvitedFriendsFragment target, Object source)
  {
    // findRequiredView fails when the view is absent, and the quoted text names the field in that
    // error.
    target.mFragmentTb = ((TitleBar)finder.findRequiredView(source, 2131231050, "field 'mFragmentTb'"));
    target.mFragmentListview = ((RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231166, "field 'mFragmentListview'"));
  }

  public static void reset(MyInvitedFriendsFragment target)
  {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
