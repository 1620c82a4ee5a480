/*
 * Binds the course fragment's list view and title bar fields to views found by id in the given
 * source, with findRequiredView raising an error if either is absent.
 */
package com.meltavex.teach.android.fragment.organization;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class OrganizationAllCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.organization.OrganizationAllCourseFragment target, Object source) {
    target.mListView = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.rentrenPulltorefreshListView, "field 'mListView'");
    target.mTitleBar = (com.meltavex.teach.android.titlebar.TitleBar) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
  }

  /**
   * Nulls both fields so the fragment no longer holds the detached views.
   */
  public static void reset(com.meltavex.teach.android.fragment.organization.OrganizationAllCourseFragment target) {
    target.mListView = null;
    target.mTitleBar = null;
  }
}
