/*
 * Binds the fragment's pull-to-refresh list and title bar to views found by id in the inflated
 * layout, failing with the field name if either is missing, and nulls both fields on reset.
 */
package com.meltavex.teach.android.ui.organization;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class OrganizationAllSchoolFragment$$ViewInjector {
  public static void inject(Finder finder, OrganizationAllSchoolFragment target, Object source) {
    target.mListView = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mTitleBar = (TitleBar) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
  }

  public static void reset(OrganizationAllSchoolFragment target) {
    target.mListView = null;
    target.mTitleBar = null;
  }
}
