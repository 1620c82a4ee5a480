/*
 * Debouncing click listener for the search fragment's left title-bar view; each accepted click
 * calls onBackClick, which finishes the hosting activity.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchCourseListFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final SearchCourseListFragment target;

  SearchCourseListFragment$$ViewInjector$2(SearchCourseListFragment target) {
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    target.onBackClick();
  }
}
