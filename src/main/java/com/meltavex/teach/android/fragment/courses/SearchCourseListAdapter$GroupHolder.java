/*
 * View holder for a category group row. It caches the icon, the container layout and the name
 * view, so getGroupView can fill a recycled row without new lookups.
 */
package com.meltavex.teach.android.fragment.courses;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class SearchCourseListAdapter$GroupHolder
{

  @InjectView(2131231668)
  public RoundedImageView icon;

  @InjectView(2131231570)
  public RelativeLayout layout;

  @InjectView(2131231572)
  public TextView name;
  final SearchCourseListAdapter mAdapter;

  SearchCourseListAdapter$GroupHolder(SearchCourseListAdapter adapter)
  {
    mAdapter = adapter;
  }
}
