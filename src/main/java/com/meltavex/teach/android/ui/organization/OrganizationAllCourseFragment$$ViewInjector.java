package com.meltavex.teach.android.ui.organization;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

/**
 * Binds the list and the title bar by id. findRequiredView fails when the layout lacks either.
 * reset nulls both references.
 */
public class OrganizationAllCourseFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, OrganizationAllCourseFragment paramOrganizationAllCourseFragment, Object paramObject)
  {
    paramOrganizationAllCourseFragment.mListView = ((RenrenPullToRefreshListView)paramFinder.findRequiredView(paramObject, 2131230877, "field 'mListView'"));
    paramOrganizationAllCourseFragment.mTitleBar = ((TitleBar)paramFinder.findRequiredView(paramObject, 2131230876, "field 'mTitleBar'"));
  }

  public static void reset(OrganizationAllCourseFragment paramOrganizationAllCourseFragment)
  {
    paramOrganizationAllCourseFragment.mListView = null;
    paramOrganizationAllCourseFragment.mTitleBar = null;
  }
}
