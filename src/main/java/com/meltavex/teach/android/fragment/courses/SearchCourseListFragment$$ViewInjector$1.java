/*
 * Wraps the search fragment's confirm button click in ButterKnife's debouncing listener, so that
 * each accepted click calls onSearchClick on the fragment it holds.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchCourseListFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final SearchCourseListFragment target;

  SearchCourseListFragment$$ViewInjector$1(SearchCourseListFragment target) {
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    target.onSearchClick();
  }
}
