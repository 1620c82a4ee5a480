/*
 * Fills and clears the five views of one appointment row's ViewHolder. inject looks up each view
 * by resource id through ButterKnife's required-view lookup, which fails with the given field
 * description when a view is missing, and casts it to the field's type. reset sets every field
 * back to null so the holder stops referencing the row's views.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CourseHourDetailFragment$CourseHourDetailAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CourseHourDetailFragment.CourseHourDetailAdapter.ViewHolder target, Object source)
  {
    target.mDate = ((TextView)finder.findRequiredView(source, 2131230984, "field 'mDate'"));
    target.mDuring = ((TextView)finder.findRequiredView(source, 2131230930, "field 'mDuring'"));
    target.mStatus = ((TextView)finder.findRequiredView(source, 2131230985, "field 'mStatus'"));
    target.mShowCanClickIcon = ((ImageView)finder.findRequiredView(source, 2131230986, "field 'mShowCanClickIcon'"));
    target.mCourseHourDetailLayout = ((LinearLayout)finder.findRequiredView(source, 2131230983, "field 'mCourseHourDetailLayout'"));
  }

  public static void reset(CourseHourDetailFragment.CourseHourDetailAdapter.ViewHolder target)
  {
    target.mDate = null;
    target.mDuring = null;
    target.mStatus = null;
    target.mShowCanClickIcon = null;
    target.mCourseHourDetailLayout = null;
  }
}
