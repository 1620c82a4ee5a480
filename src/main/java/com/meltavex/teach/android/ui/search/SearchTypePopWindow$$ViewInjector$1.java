/*
 * Debounced click listener from the popup binder that sends taps on the root view to
 * onDismissClick; ButterKnife's base class drops rapid repeat clicks.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchTypePopWindow$$ViewInjector$1 extends DebouncingOnClickListener {
  final SearchTypePopWindow target;

  SearchTypePopWindow$$ViewInjector$1(SearchTypePopWindow target) {
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onDismissClick();
  }
}
