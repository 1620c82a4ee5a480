/*
 * Fills the five row views of a ViewHolder from an inflated hour row by id, and reset nulls the
 * same fields again. The holder's constructor reaches inject through ButterKnife.inject. Every
 * lookup is required, so a row layout missing any of these ids fails at bind time, with the quoted
 * text naming the field.
 */
package com.meltavex.teach.android.ui.orders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

public class CourseHourDetailFragment$CourseHourDetailAdapter$ViewHolder$$ViewInjector {
 public static void inject(Finder finder, final CourseHourDetailFragment$CourseHourDetailAdapter$ViewHolder target, Object source) {
    target.mDate = (TextView) finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDuring = (TextView) finder.findRequiredView(source, R.id.during, "field 'mDuring'");
    target.mStatus = (TextView) finder.findRequiredView(source, R.id.status_tv, "field 'mStatus'");
    target.mShowCanClickIcon = (ImageView) finder.findRequiredView(source, R.id.iv_show_can_click, "field 'mShowCanClickIcon'");
    target.mCourseHourDetailLayout = (LinearLayout) finder.findRequiredView(source, R.id.course_hour_detail_layout, "field 'mCourseHourDetailLayout'");
  }

 /**
  * Clears exactly the fields that inject set, so the holder keeps no view references afterwards.
  */
 public static void reset(CourseHourDetailFragment$CourseHourDetailAdapter$ViewHolder target) {
    target.mDate = null;
    target.mDuring = null;
    target.mStatus = null;
    target.mShowCanClickIcon = null;
    target.mCourseHourDetailLayout = null;
  }
}
