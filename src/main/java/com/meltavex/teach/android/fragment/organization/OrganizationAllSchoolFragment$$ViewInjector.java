/*
 * Looks up the pull-to-refresh list and the title bar of OrganizationAllSchoolFragment by resource
 * id and stores them in its fields; reset clears both again.
 */
package com.meltavex.teach.android.fragment.organization;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class OrganizationAllSchoolFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.organization.OrganizationAllSchoolFragment target, Object source) {
    // Each required lookup fails, naming the quoted field, if the id is not found in source.
    target.mListView = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.teach_pull_refresh_doctor_listview, "field 'mListView'");
    target.mTitleBar = (TitleBar) finder.findRequiredView(source, R.id.teach_titlebar, "field 'mTitleBar'");
  }

  public static void reset(com.meltavex.teach.android.fragment.organization.OrganizationAllSchoolFragment target) {
    target.mListView = null;
    target.mTitleBar = null;
  }
}
