/*
 * Binds and unbinds CourseHourDetailFragment's two views. inject finds the title bar and the
 * pull-to-refresh list by resource id in the given source through ButterKnife's finder, and reset
 * sets both fields back to null.
 */
package com.meltavex.teach.android.fragment.wallet;

import butterknife.ButterKnife;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class CourseHourDetailFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CourseHourDetailFragment target, Object source)
  {
    target.mFragmentTb = ((TitleBar)finder.findRequiredView(source, 2131231013, "field 'mFragmentTb'"));
    target.mFragmentListview = ((RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231113, "field 'mFragmentListview'"));
  }

  public static void reset(CourseHourDetailFragment target)
  {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
