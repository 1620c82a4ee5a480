/*
 * Fills every view field of one list row's holder by looking each id up in the row view, and nulls
 * the same fields in reset. Each cast assumes the row layout holds a view of the matching type
 * under that id, so a layout mismatch fails here with a ClassCastException rather than later
 * during binding. The holder constructor runs this once per newly inflated row. Recycled rows
 * reuse their already filled holder from the view tag and skip it.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;

import butterknife.ButterKnife;

public class NewSelectCourseFragment$SelectTeacherAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.session.NewSelectCourseFragment.SelectTeacherAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted text is only used in the error raised when the id is missing from the row view.
    view = finder.findRequiredView(source, 2131231794, "field 'chatTeacherHead'");
    target.chatTeacherHead = (com.meltavex.mobile.android.img.recycling.view.RoundedImageView) view;
    view = finder.findRequiredView(source, 2131231795, "field 'chatTeacherName'");
    target.chatTeacherName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131231796, "field 'payStatus'");
    target.payStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131230988, "field 'courseName'");
    target.courseName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131231798, "field 'courseNameDiscount'");
    target.courseNameDiscount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131230991, "field 'hourText'");
    target.hourText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131230992, "field 'hourDetail'");
    target.hourDetail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131230993, "field 'priceOrModel'");
    target.priceOrModel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131230994, "field 'priceOrModelDetail'");
    target.priceOrModelDetail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131231308, "field 'startOrderBtn'");
    target.startOrderBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, 2131231763, "field 'courseChecked'");
    target.courseChecked = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, 2131231801, "field 'activityCourseIv'");
    target.activityCourseIv = (android.widget.ImageView) view;
  }

  /**
   * Clears the same twelve fields that inject sets, so a holder needs inject again before it can
   * be bound.
   */
  public static void reset(com.meltavex.teach.android.ui.session.NewSelectCourseFragment.SelectTeacherAdapter.ViewHolder target) {
    target.chatTeacherHead = null;
    target.chatTeacherName = null;
    target.payStatus = null;
    target.courseName = null;
    target.courseNameDiscount = null;
    target.hourText = null;
    target.hourDetail = null;
    target.priceOrModel = null;
    target.priceOrModelDetail = null;
    target.startOrderBtn = null;
    target.courseChecked = null;
    target.activityCourseIv = null;
  }
}
