/*
 * Binds and unbinds the fragment's pull-to-refresh list: inject looks up the required view by id
 * in the source and casts it into mListView, and reset sets that field back to null.
 */
package com.meltavex.teach.android.fragment.home;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class SearchResultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.home.SearchResultFragment target, Object source) {
    target.mListView = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.home_recommend_listview, "field 'mListView'");
  }

  public static void reset(com.meltavex.teach.android.fragment.home.SearchResultFragment target) {
    target.mListView = null;
  }
}
