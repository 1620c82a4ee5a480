/*
 * Binds the fragment's list view and title bar by resource id when ButterKnife.inject runs in
 * onCreateView. reset clears both fields so the fragment drops its view references.
 */
package com.meltavex.teach.android.ui.organization;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class OrganizationAllCourseFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, OrganizationAllCourseFragment target, Object source)
  {
    target.mListView = ((RenrenPullToRefreshListView)finder.findRequiredView(source, 2131230877, "field 'mListView'"));
    target.mTitleBar = ((TitleBar)finder.findRequiredView(source, 2131230876, "field 'mTitleBar'"));
  }

  public static void reset(OrganizationAllCourseFragment target)
  {
    target.mListView = null;
    target.mTitleBar = null;
  }
}
