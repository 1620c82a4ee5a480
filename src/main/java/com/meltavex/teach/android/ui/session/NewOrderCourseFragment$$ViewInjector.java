/*
 * Binds the booking fragment's views and click handlers from an inflated layout, and later clears
 * those view references. inject looks up every view with findRequiredView, so a layout that lacks
 * any of these ids fails at binding time instead of leaving a null field. It stores ten views in
 * fields and attaches debouncing click listeners to three of them. reset nulls the same ten fields
 * but leaves the listeners on the views.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class NewOrderCourseFragment$$ViewInjector {
  public static void inject(Finder finder, final NewOrderCourseFragment target, Object source) {
    target.mScrollLayout = (ScrollView) finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollLayout'");
    target.mOrderTeacherHead = (RoundedImageView) finder.findRequiredView(source, R.id.order_teacher_head, "field 'mOrderTeacherHead'");
    target.mOrderTeacherName = (TextView) finder.findRequiredView(source, R.id.order_teacher_name, "field 'mOrderTeacherName'");
    target.mOrderDate = (TextView) finder.findRequiredView(source, R.id.order_date, "field 'mOrderDate'");
    target.mOrderCourse = (TextView) finder.findRequiredView(source, R.id.order_course, "field 'mOrderCourse'");
    target.mOrderTeachingMethod = (TextView) finder.findRequiredView(source, R.id.order_teaching_method, "field 'mOrderTeachingMethod'");
    target.mOrderCourseTb = (TitleBar) finder.findRequiredView(source, R.id.order_course_tb, "field 'mOrderCourseTb'");
    target.mOrderDuration = (TextView) finder.findRequiredView(source, R.id.select_duration_duration, "field 'mOrderDuration'");
    target.mOrderAdditional = (EditText) finder.findRequiredView(source, R.id.order_additional_content, "field 'mOrderAdditional'");
    // The start button is both stored and wired, so one lookup serves both; the description string
    // only appears in the failure message if the id is missing.
    View view = finder.findRequiredView(source, R.id.order_start_order, "field 'mStartOrderBtn' and method 'clickStartOrder'");
    target.mStartOrderBtn = (Button) view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the
    // re-enable it posts after each click, which limits double taps on the order button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onStartOrderClick();
        }
      });
    finder.findRequiredView(source, R.id.order_date_layout, "method 'clickOrderDate'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showDatePicker();
        }
      });
    finder.findRequiredView(source, R.id.select_duration_layout, "method 'clickSelectDuration'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showDurationPicker();
        }
      });
  }

  /**
   * Nulls the fields when the fragment's views go away so the fragment no longer holds them; they
   * stay null until inject runs again.
   */
  public static void reset(NewOrderCourseFragment target) {
    target.mScrollLayout = null;
    target.mOrderTeacherHead = null;
    target.mOrderTeacherName = null;
    target.mOrderDate = null;
    target.mOrderCourse = null;
    target.mOrderTeachingMethod = null;
    target.mOrderCourseTb = null;
    target.mOrderDuration = null;
    target.mOrderAdditional = null;
    target.mStartOrderBtn = null;
  }
}
