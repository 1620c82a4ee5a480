/*
 * Debounced click listener that sends taps on the teacher choice to onTeacherClick, which reports
 * the teacher type and dismisses the popup.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchTypePopWindow$$ViewInjector$3 extends DebouncingOnClickListener {
  final SearchTypePopWindow target;

  SearchTypePopWindow$$ViewInjector$3(SearchTypePopWindow target) {
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onTeacherClick();
  }
}
