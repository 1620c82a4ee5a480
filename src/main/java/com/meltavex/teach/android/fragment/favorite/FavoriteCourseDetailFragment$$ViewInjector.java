/*
 * Binds the two views a FavoriteCourseDetailFragment needs. inject looks each one up in the source
 * by its numeric id through the ButterKnife finder, casts it and stores it on the target; reset
 * clears both fields again.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import butterknife.ButterKnife;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class FavoriteCourseDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.favorite.FavoriteCourseDetailFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name goes into that failure's message.
    view = finder.findRequiredView(source, 2131231013, "field 'mFragmentTb'");
    target.mFragmentTb = (TitleBar) view;
    view = finder.findRequiredView(source, 2131231113, "field 'mFragmentListview'");
    target.mFragmentListview = (RenrenPullToRefreshListView) view;
  }

  /**
   * Nulls both fields so the fragment no longer holds the views; stopPullRefresh checks
   * mFragmentListview for null for this reason.
   */
  public static void reset(com.meltavex.teach.android.fragment.favorite.FavoriteCourseDetailFragment target) {
    target.mFragmentTb = null;
    target.mFragmentListview = null;
  }
}
