/*
 * Binds the three widgets of a course row's view holder from the row view and clears them; the
 * holder's constructor reaches inject through ButterKnife.inject.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class SelectCourseFragment$SelectTeacherAdapter$ViewHolder$$ViewInjector
{
  public static void inject(Finder finder, SelectCourseFragment$SelectTeacherAdapter$ViewHolder holder, Object source)
  {
    // Every lookup is required, so a row layout lacking any of these ids fails during binding
    // instead of leaving a null field for getView to hit.
    holder.mCourseName = ((TextView)finder.findRequiredView(source, 2131230972, "field 'mCourseName'"));
    holder.mTeachMethod = ((TextView)finder.findRequiredView(source, 2131231574, "field 'mTeachMethod'"));
    holder.mCourseChecked = ((CheckBox)finder.findRequiredView(source, 2131231575, "field 'mCourseChecked'"));
  }

  public static void reset(SelectCourseFragment$SelectTeacherAdapter$ViewHolder holder)
  {
    holder.mCourseName = null;
    holder.mTeachMethod = null;
    holder.mCourseChecked = null;
  }
}
