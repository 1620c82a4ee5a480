/*
 * Binds and clears the eight view fields of OrganizationAllCourseAdapter$ViewHolder by resource
 * id. `inject` fills each field from the source view, and `reset` sets them all back to null.
 */
package com.meltavex.teach.android.fragment.organization;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class OrganizationAllCourseAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws if an id is missing from the inflated layout, so the layout must
   * contain all eight views. The string argument names the field in that error.
   */
  public static void inject(Finder finder, final OrganizationAllCourseAdapter$ViewHolder target, Object source) {
    target.classLessonLabelImg = (ImageView) finder.findRequiredView(source, 2131231403, "field 'classLessonLabelImg'");
    target.teachCourse = (TextView) finder.findRequiredView(source, 2131231404, "field 'teachCourse'");
    target.coursePackagePrice = (TextView) finder.findRequiredView(source, 2131231405, "field 'coursePackagePrice'");
    target.teachTeacher = (TextView) finder.findRequiredView(source, 2131231406, "field 'teachTeacher'");
    target.teachAddress = (TextView) finder.findRequiredView(source, 2131231410, "field 'teachAddress'");
    target.btnDetail = (TextView) finder.findRequiredView(source, 2131231407, "field 'btnDetail'");
    target.teachAddressText = (TextView) finder.findRequiredView(source, 2131231409, "field 'teachAddressText'");
    target.teacherLl = (LinearLayout) finder.findRequiredView(source, 2131231402, "field 'teacherLl'");
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views.
   */
  public static void reset(OrganizationAllCourseAdapter$ViewHolder target) {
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
