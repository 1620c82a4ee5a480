/*
 * Debounced click listener that sends taps on the course choice to onCourseClick, which reports
 * the course type and dismisses the popup.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchTypePopWindow$$ViewInjector$2 extends DebouncingOnClickListener {
  final SearchTypePopWindow target;

  SearchTypePopWindow$$ViewInjector$2(SearchTypePopWindow target) {
    this.target = target;
  }

  @Override
  public void doClick(View v) {
    target.onCourseClick();
  }
}
