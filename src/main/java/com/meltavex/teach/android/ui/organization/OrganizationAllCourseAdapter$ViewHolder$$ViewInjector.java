package com.meltavex.teach.android.ui.organization;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrganizationAllCourseAdapter$ViewHolder$$ViewInjector
{
  /**
   * paramObject is the row view that the ids are looked up in.
   */
  public static void inject(ButterKnife.Finder paramFinder, OrganizationAllCourseAdapter$ViewHolder paramViewHolder, Object paramObject)
  {
    paramViewHolder.classLessonLabelImg = ((ImageView)paramFinder.findRequiredView(paramObject, 2131231571, "field 'classLessonLabelImg'"));
    paramViewHolder.teachCourse = ((TextView)paramFinder.findRequiredView(paramObject, 2131231572, "field 'teachCourse'"));
    paramViewHolder.coursePackagePrice = ((TextView)paramFinder.findRequiredView(paramObject, 2131231573, "field 'coursePackagePrice'"));
    paramViewHolder.teachTeacher = ((TextView)paramFinder.findRequiredView(paramObject, 2131231574, "field 'teachTeacher'"));
    paramViewHolder.teachAddress = ((TextView)paramFinder.findRequiredView(paramObject, 2131231578, "field 'teachAddress'"));
    paramViewHolder.btnDetail = ((TextView)paramFinder.findRequiredView(paramObject, 2131231575, "field 'btnDetail'"));
    paramViewHolder.teachAddressText = ((TextView)paramFinder.findRequiredView(paramObject, 2131231577, "field 'teachAddressText'"));
    paramViewHolder.teacherLl = ((LinearLayout)paramFinder.findRequiredView(paramObject, 2131231570, "field 'teacherLl'"));
  }

  /**
   * Nulls every view reference so the holder no longer keeps the row's views reachable.
   */
  public static void reset(OrganizationAllCourseAdapter$ViewHolder paramViewHolder)
  {
    paramViewHolder.classLessonLabelImg = null;
    paramViewHolder.teachCourse = null;
    paramViewHolder.coursePackagePrice = null;
    paramViewHolder.teachTeacher = null;
    paramViewHolder.teachAddress = null;
    paramViewHolder.btnDetail = null;
    paramViewHolder.teachAddressText = null;
    paramViewHolder.teacherLl = null;
  }
}
