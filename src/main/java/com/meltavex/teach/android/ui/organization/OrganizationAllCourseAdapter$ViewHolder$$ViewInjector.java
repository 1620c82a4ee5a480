/*
 * Binds the adapter row holder's eight view fields. inject looks each one up by resource id in the
 * row view through ButterKnife's Finder, and reset sets them all back to null. findRequiredView is
 * given a field description that it uses in its failure message when an id is missing from the
 * view.
 */
package com.meltavex.teach.android.ui.organization;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrganizationAllCourseAdapter$ViewHolder$$ViewInjector
{
  /**
   * source is the row view that the ids are looked up in.
   */
  public static void inject(ButterKnife.Finder finder, OrganizationAllCourseAdapter$ViewHolder target, Object source)
  {
    // Each id here must match the @InjectView annotation on the same field in the holder, whose
    // constructor calls ButterKnife.inject.
    target.classLessonLabelImg = ((ImageView)finder.findRequiredView(source, 2131231571, "field 'classLessonLabelImg'"));
    target.teachCourse = ((TextView)finder.findRequiredView(source, 2131231572, "field 'teachCourse'"));
    target.coursePackagePrice = ((TextView)finder.findRequiredView(source, 2131231573, "field 'coursePackagePrice'"));
    target.teachTeacher = ((TextView)finder.findRequiredView(source, 2131231574, "field 'teachTeacher'"));
    target.teachAddress = ((TextView)finder.findRequiredView(source, 2131231578, "field 'teachAddress'"));
    target.btnDetail = ((TextView)finder.findRequiredView(source, 2131231575, "field 'btnDetail'"));
    target.teachAddressText = ((TextView)finder.findRequiredView(source, 2131231577, "field 'teachAddressText'"));
    target.teacherLl = ((LinearLayout)finder.findRequiredView(source, 2131231570, "field 'teacherLl'"));
  }

  public static void reset(OrganizationAllCourseAdapter$ViewHolder target)
  {
    target.classLessonLabelImg = null;
    target.teachCourse = null;
    target.coursePackagePrice = null;
    target.teachTeacher = null;
    target.teachAddress = null;
    target.btnDetail = null;
    target.teachAddressText = null;
    target.teacherLl = null;
  }
}
