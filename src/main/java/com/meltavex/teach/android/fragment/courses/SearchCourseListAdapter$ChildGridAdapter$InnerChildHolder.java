/*
 * View holder for one course cell in the grid. The adapter stores it as the cell's tag, so a
 * recycled cell reuses its name view without another lookup.
 */
package com.meltavex.teach.android.fragment.courses;

import android.widget.TextView;

import butterknife.InjectView;

class SearchCourseListAdapter$ChildGridAdapter$InnerChildHolder
{

  @InjectView(2131230885)
  public TextView name;
  final SearchCourseListAdapter$ChildGridAdapter mGridAdapter;

  SearchCourseListAdapter$ChildGridAdapter$InnerChildHolder(SearchCourseListAdapter$ChildGridAdapter gridAdapter)
  {
    mGridAdapter = gridAdapter;
  }
}
