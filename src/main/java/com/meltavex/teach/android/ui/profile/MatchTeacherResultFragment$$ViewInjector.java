/*
 * Binds the pull-to-refresh list, looked up by resource id in the inflated layout, into
 * MatchTeacherResultFragment's mListView, and sets it back to null on reset.
 */
package com.meltavex.teach.android.ui.profile;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class MatchTeacherResultFragment$$ViewInjector {
  public static void inject(final Finder finder, final MatchTeacherResultFragment target, Object source) {
    target.mListView = (RenrenPullToRefreshListView) finder.findRequiredView(source, 2131231247, "field 'mListView'");
  }

  public static void reset(MatchTeacherResultFragment target) {
    target.mListView = null;
  }
}
