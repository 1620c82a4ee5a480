/*
 * Binds the title bar view, looked up by resource id in the inflated layout, into
 * MatchResultFragment's mTitleBar field, and sets that field back to null on reset.
 */
package com.meltavex.teach.android.ui.profile;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class MatchResultFragment$$ViewInjector {
  public static void inject(final Finder finder, final MatchResultFragment target, Object source) {
    target.mTitleBar = (TitleBar) finder.findRequiredView(source, 2131231245, "field 'mTitleBar'");
  }

  public static void reset(MatchResultFragment target) {
    target.mTitleBar = null;
  }
}
