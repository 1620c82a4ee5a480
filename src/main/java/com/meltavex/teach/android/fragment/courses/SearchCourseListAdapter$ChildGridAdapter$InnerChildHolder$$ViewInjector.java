/*
 * Binds and clears the single name TextView of an InnerChildHolder. inject finds it by id through
 * the Finder and fails if it is missing; reset sets it back to null.
 */
package com.meltavex.teach.android.fragment.courses;

import android.widget.TextView;

import butterknife.ButterKnife;

public class SearchCourseListAdapter$ChildGridAdapter$InnerChildHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SearchCourseListAdapter$ChildGridAdapter$InnerChildHolder holder, Object source)
  {
    holder.name = ((TextView)finder.findRequiredView(source, 2131230885, "field 'name'"));
  }

  public static void reset(SearchCourseListAdapter$ChildGridAdapter$InnerChildHolder holder)
  {
    holder.name = null;
  }
}
