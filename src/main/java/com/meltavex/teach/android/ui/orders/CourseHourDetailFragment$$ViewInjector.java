/*
 * Binds the fragment's title bar and pull-to-refresh list from the fragment layout by id, and
 * nulls both fields again in reset; ButterKnife.inject in onCreateView reaches inject, which must
 * finish before either field is used.
 */
package com.meltavex.teach.android.ui.orders;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class CourseHourDetailFragment$$ViewInjector {
 /**
  * Each lookup is required, and the text argument names the field in the error raised when the id
  * is not found under source.
  */
 public static void inject(Finder finder, final CourseHourDetailFragment target, Object source) {
    target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.tb, "field 'mFragmentTb'");
    target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'mFragmentListview'");
  }

 public static void reset(CourseHourDetailFragment target) {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
