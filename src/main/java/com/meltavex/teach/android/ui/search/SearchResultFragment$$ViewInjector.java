/*
 * ButterKnife binder that fills the search result fragment's list field from a view tree; inject
 * must run before the fragment uses that field, and reset clears it.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class SearchResultFragment$$ViewInjector {
  public static void inject(Finder finder, final  com.meltavex.teach.android.ui.search.SearchResultFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230877, "field 'mListView'");
    target.mListView = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) view;
  }

  public static void reset(com.meltavex.teach.android.ui.search.SearchResultFragment target) {
    target.mListView = null;
  }
}
