/*
 * View holder for a category's child row. It is stored as the row's tag, so a recycled row reuses
 * its grid and that grid's adapter.
 */
package com.meltavex.teach.android.fragment.courses;

import butterknife.InjectView;

import com.meltavex.teach.android.view.InnerGridView;

class SearchCourseListAdapter$ChildHolder
{

  @InjectView(2131231568)
  public InnerGridView gridView;
  final SearchCourseListAdapter mAdapter;

  SearchCourseListAdapter$ChildHolder(SearchCourseListAdapter adapter)
  {
    mAdapter = adapter;
  }
}
