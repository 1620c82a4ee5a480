/*
 * Assigns the fragment's pull-to-refresh list and title bar. inject looks up each required view in
 * source and casts it to the field's type, failing with the quoted field description if a view is
 * absent. reset sets both fields back to null.
 */
package com.meltavex.teach.android.ui.organization;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class OrganizationAllTeacherFragment$$ViewInjector {
  public static void inject(Finder finder, final OrganizationAllTeacherFragment target, Object source) {
    target.mListView = (RenrenPullToRefreshListView) finder.findRequiredView(source, 2131230877, "field 'mListView'");
    target.mTitleBar = (TitleBar) finder.findRequiredView(source, 2131230876, "field 'mTitleBar'");
  }

  public static void reset(OrganizationAllTeacherFragment target) {
    target.mListView = null;
    target.mTitleBar = null;
  }
}
