/*
 * Binds the fragment's pull-to-refresh list field to its view. inject finds the required view by
 * id in source and casts it. reset sets the field back to null.
 */
package com.meltavex.teach.android.ui.orders;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class MyTrialCourseFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyTrialCourseFragment target, Object source)
  {
    target.mFragmentListview = ((RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231166, "field 'mFragmentListview'"));
  }

  public static void reset(MyTrialCourseFragment target)
  {
    target.mFragmentListview = null;
  }
}
