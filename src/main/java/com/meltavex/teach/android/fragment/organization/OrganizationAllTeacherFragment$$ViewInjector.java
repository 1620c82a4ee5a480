/*
 * Binds the teacher list fragment's two views. inject looks each one up by id in source through
 * Butter Knife's Finder, casts it into the matching field, and fails with the field name if the
 * view is missing. reset sets both fields back to null.
 */
package com.meltavex.teach.android.fragment.organization;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class OrganizationAllTeacherFragment$$ViewInjector {
  public static void inject(Finder finder, final OrganizationAllTeacherFragment target, Object source) {
    target.mListView = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mListView'");
    target.mTitleBar = (TitleBar) finder.findRequiredView(source, R.id.organization_course_all_title, "field 'mTitleBar'");
  }

  public static void reset(OrganizationAllTeacherFragment target) {
    target.mListView = null;
    target.mTitleBar = null;
  }
}
