/*
 * Click listener for one course name in a category's grid. It opens SearchResultActivity with the
 * clicked course's name and an empty keyword as extras. It reaches the Context through the grid
 * adapter's outer SearchCourseListAdapter, then closes the current screen if that Context is an
 * Activity.
 */
package com.meltavex.teach.android.fragment.courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.fragment.home.SearchResultActivity;
import com.meltavex.teach.android.fragment.personal.Course;

class SearchCourseListAdapter$ChildGridAdapter$1
  implements View.OnClickListener
{
  final SearchCourseListAdapter$ChildGridAdapter mGridAdapter;
  final Course mCourse;

  SearchCourseListAdapter$ChildGridAdapter$1(SearchCourseListAdapter$ChildGridAdapter gridAdapter, Course course)
  {
    mGridAdapter = gridAdapter;
    mCourse = course;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(mGridAdapter.mAdapter.mContext, SearchResultActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("keyWords", "");
    bundle.putString("courseName", mCourse.name);
    intent.putExtras(bundle);
    mGridAdapter.mAdapter.mContext.startActivity(intent);
    // Closing works only for an Activity. With any other kind of Context the search screen opens,
    // but nothing is finished.
    if ((mGridAdapter.mAdapter.mContext instanceof Activity))
      ((Activity)mGridAdapter.mAdapter.mContext).finish();
  }
}
