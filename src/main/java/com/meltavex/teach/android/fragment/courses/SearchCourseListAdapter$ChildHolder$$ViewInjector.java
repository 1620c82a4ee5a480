/*
 * Binds and clears the gridView field of a ChildHolder. inject finds the InnerGridView by id
 * through the Finder and fails if it is missing; reset sets it to null.
 */
package com.meltavex.teach.android.fragment.courses;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.InnerGridView;

public class SearchCourseListAdapter$ChildHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SearchCourseListAdapter$ChildHolder holder, Object source)
  {
    holder.gridView = ((InnerGridView)finder.findRequiredView(source, 2131231568, "field 'gridView'"));
  }

  public static void reset(SearchCourseListAdapter$ChildHolder holder)
  {
    holder.gridView = null;
  }
}
