package com.meltavex.teach.android.fragment.courses;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * Holder for a group row, stored as its view tag so recycled rows skip inflation and injection.
 */
class SearchCourseListAdapter$GroupHolder
{

  @InjectView
  public RoundedImageView icon;

  @InjectView
  public RelativeLayout layout;

  @InjectView
  public TextView name;
  final SearchCourseListAdapter mAdapter;

  SearchCourseListAdapter$GroupHolder(SearchCourseListAdapter adapter)
  {
    mAdapter = adapter;
  }
}
