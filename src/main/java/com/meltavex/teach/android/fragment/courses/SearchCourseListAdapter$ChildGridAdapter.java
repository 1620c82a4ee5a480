/*
 * Adapter for the grid of course names under one category. setCourses replaces the list and tells
 * the grid to redraw. getView takes the holder from a recycled cell's tag, or inflates and binds a
 * new cell. It then sets the course name and a click listener for that course.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.meltavex.teach.android.fragment.personal.Course;

import java.util.ArrayList;
import java.util.List;

class SearchCourseListAdapter$ChildGridAdapter extends BaseAdapter
{
  final SearchCourseListAdapter mAdapter;
  private ArrayList mCourses = new ArrayList();

  public SearchCourseListAdapter$ChildGridAdapter(SearchCourseListAdapter adapter)
  {
    mAdapter = adapter;
  }

  @Override
  public int getCount()
  {
    return mCourses.size();
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SearchCourseListAdapter$ChildGridAdapter$InnerChildHolder holder;
    // A recycled cell already holds its holder as its tag, so only new cells are inflated and
    // bound.
    if (convertView == null)
    {
      holder = new SearchCourseListAdapter$ChildGridAdapter$InnerChildHolder(this);
      convertView = View.inflate(mAdapter.mContext, 2130903276, null);
      ButterKnife.inject(holder, convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (SearchCourseListAdapter$ChildGridAdapter$InnerChildHolder)convertView.getTag();
    }
    Course course = (Course)mCourses.get(position);
    // A fresh listener is attached on every bind, so a reused cell opens the course it shows now,
    // not the one it showed before.
    holder.name.setOnClickListener(new SearchCourseListAdapter$ChildGridAdapter$1(this, course));
    holder.name.setText(course.name);
    return convertView;
  }

  public void setCourses(List courses)
  {
    mCourses.clear();
    // With null or empty input the list just stays cleared. The notify still runs, so the grid
    // shows no cells.
    if ((courses != null) && (courses.size() > 0))
      mCourses.addAll(courses);
    notifyDataSetChanged();
  }
}
