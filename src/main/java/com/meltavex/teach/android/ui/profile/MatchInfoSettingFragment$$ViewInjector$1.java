/*
 * Debounced click listener that forwards a click to the fragment's onStartMatchClick; the injector
 * attaches it to the start-match layout view.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MatchInfoSettingFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final MatchInfoSettingFragment target;

  MatchInfoSettingFragment$$ViewInjector$1(MatchInfoSettingFragment target)
  {
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.onStartMatchClick(view);
  }
}
