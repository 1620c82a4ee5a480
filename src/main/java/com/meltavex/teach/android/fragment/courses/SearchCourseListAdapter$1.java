/*
 * Click listener set on each group row of SearchCourseListAdapter. Its onClick does nothing with
 * the click.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;

class SearchCourseListAdapter$1
  implements View.OnClickListener
{
  final SearchCourseListAdapter mAdapter;

  SearchCourseListAdapter$1(SearchCourseListAdapter adapter)
  {
    mAdapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
  }
}
