/*
 * Binds each view of a hot-course row to its HotCourseAdapter$ViewHolder field through
 * ButterKnife's Finder, and clears them again. inject looks up each id in the source and assigns
 * it to the matching field. reset sets every one of those fields back to null.
 */
package com.meltavex.teach.android.ui.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;

public class HotCourseAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView is given the field description, so a missing id fails with an error that
   * names the field. Each result is cast to the type declared on that field.
   */
  public static void inject(Finder finder, HotCourseAdapter$ViewHolder target, Object source) {
    target.hotCourseItemly = (LinearLayout) finder.findRequiredView(source, R.id.hot_course_item_ly, "field 'hotCourseItemly'");
    target.courseHead = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.item_course_head, "field 'courseHead'");
    target.organizationHead = (ImageView) finder.findRequiredView(source, R.id.item_organization_head, "field 'organizationHead'");
    target.courseName = (TextView) finder.findRequiredView(source, R.id.item_course_name, "field 'courseName'");
    target.courseType = (ImageView) finder.findRequiredView(source, R.id.course_type, "field 'courseType'");
    target.courseLocation = (TextView) finder.findRequiredView(source, R.id.item_course_location, "field 'courseLocation'");
    target.organizationName = (TextView) finder.findRequiredView(source, R.id.item_organization_name, "field 'organizationName'");
    target.courseTime = (TextView) finder.findRequiredView(source, R.id.item_course_time, "field 'courseTime'");
    target.coursePrice = (TextView) finder.findRequiredView(source, R.id.item_course_price, "field 'coursePrice'");
  }

  /**
   * Drops every view reference held by the holder, so it no longer keeps the row's views alive.
   */
  public static void reset(HotCourseAdapter$ViewHolder target) {
    target.hotCourseItemly = null;
    target.courseHead = null;
    target.organizationHead = null;
    target.courseName = null;
    target.courseType = null;
    target.courseLocation = null;
    target.organizationName = null;
    target.courseTime = null;
    target.coursePrice = null;
  }
}
