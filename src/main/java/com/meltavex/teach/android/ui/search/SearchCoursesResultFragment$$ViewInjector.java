/*
 * Binds the list view found in the source to the fragment's mListView field on inject, and clears
 * that field on reset.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class SearchCoursesResultFragment$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.search.SearchCoursesResultFragment target, Object source) {
    View view;
    // findRequiredView is used, so a layout without this view fails during injection rather than
    // leaving mListView null.
    view = finder.findRequiredView(source, 2131230877, "field \'mListView\'");
    target.mListView = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) view;
  }

  public static void reset(com.meltavex.teach.android.ui.search.SearchCoursesResultFragment target) {
    target.mListView = null;
  }
}
