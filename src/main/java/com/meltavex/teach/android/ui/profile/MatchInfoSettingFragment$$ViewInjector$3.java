/*
 * Debounced click listener that forwards a click to the fragment's onChooseMoreClick; the injector
 * attaches it to the choose-more view, which has no field.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MatchInfoSettingFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  final MatchInfoSettingFragment target;

  MatchInfoSettingFragment$$ViewInjector$3(MatchInfoSettingFragment target)
  {
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.onChooseMoreClick(view);
  }
}
