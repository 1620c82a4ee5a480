/*
 * Binds the fragment's twelve view fields from its layout and attaches seven debounced click
 * listeners to rows and buttons, each listener forwarding to one of the fragment's click methods.
 * inject runs once the view exists, and reset drops the field references afterwards. A view that
 * serves as both a field and a click target is looked up once and reused for both.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class OrderCourseFragment$$ViewInjector {
  /**
   * source is the inflated fragment view. findRequiredView throws if an id is absent, and its
   * description string names the field or method that needed the view, so a layout missing any of
   * these ids fails at inject time.
   */
  public static void inject(ButterKnife.Finder finder, OrderCourseFragment target, Object source) {
    target.mScrollLayout = (ScrollView) finder.findRequiredView(source, R.id.order_course_layout, "field 'mScrollLayout'");
    View view;
    // The teacher card is both a field and a click target, so this single lookup is cast into the
    // field and also given the first listener; the select-teacher layout below follows the same
    // pattern.
    view = finder.findRequiredView(source, R.id.order_teacher_layout, "field 'mOrderTeacherLayout' and method 'clickTeacherLayout'");
    target.mOrderTeacherLayout = (LinearLayout) view;
    view.setOnClickListener(new OrderCourseFragment$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.order_select_teacher_layout, "field 'mSelectTeacherLayout' and method 'clickSelectTeacherLayout'");
    target.mSelectTeacherLayout = (LinearLayout) view;
    view.setOnClickListener(new OrderCourseFragment$$ViewInjector$2(target));
    target.mOrderTeacherHead = (RoundedImageView) finder.findRequiredView(source, R.id.order_teacher_head, "field 'mOrderTeacherHead'");
    target.mOrderTeacherName = (TextView) finder.findRequiredView(source, R.id.order_teacher_name, "field 'mOrderTeacherName'");
    target.mOrderDate = (TextView) finder.findRequiredView(source, R.id.order_date, "field 'mOrderDate'");
    target.mOrderCourse = (TextView) finder.findRequiredView(source, R.id.order_course, "field 'mOrderCourse'");
    target.mOrderTeachingMethod = (TextView) finder.findRequiredView(source, R.id.order_teaching_method, "field 'mOrderTeachingMethod'");
    target.mOrderAddress = (EditText) finder.findRequiredView(source, R.id.order_address, "field 'mOrderAddress'");
    target.mOrderCourseTb = (TitleBar) finder.findRequiredView(source, R.id.order_course_tb, "field 'mOrderCourseTb'");
    target.mOrderDuration = (TextView) finder.findRequiredView(source, R.id.order_duration, "field 'mOrderDuration'");
    target.mOrderAdditional = (EditText) finder.findRequiredView(source, R.id.order_additional, "field 'mOrderAdditional'");

    // These five views are only click targets and have no field, so no reference to them is kept
    // and reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.order_date_layout, "method 'clickOrderDate'");
    view.setOnClickListener(new OrderCourseFragment$$ViewInjector$3(target));
    view = finder.findRequiredView(source, R.id.order_duration_layout, "method 'clickSelectDuration'");
    view.setOnClickListener(new OrderCourseFragment$$ViewInjector$4(target));
    view = finder.findRequiredView(source, R.id.order_course_layout_2, "method 'clickOrderCourse'");
    view.setOnClickListener(new OrderCourseFragment$$ViewInjector$5(target));
    view = finder.findRequiredView(source, R.id.order_teaching_method_layout, "method 'clickOrderTeachingMethod'");
    view.setOnClickListener(new OrderCourseFragment$$ViewInjector$6(target));
    view = finder.findRequiredView(source, R.id.submit_order, "method 'clickStartOrder'");
    view.setOnClickListener(new OrderCourseFragment$$ViewInjector$7(target));
  }

  /**
   * Nulls all twelve injected fields; the listeners stay on the views and keep pointing at target.
   */
  public static void reset(OrderCourseFragment target) {
    target.mScrollLayout = null;
    target.mOrderTeacherLayout = null;
    target.mSelectTeacherLayout = null;
    target.mOrderTeacherHead = null;
    target.mOrderTeacherName = null;
    target.mOrderDate = null;
    target.mOrderCourse = null;
    target.mOrderTeachingMethod = null;
    target.mOrderAddress = null;
    target.mOrderCourseTb = null;
    target.mOrderDuration = null;
    target.mOrderAdditional = null;
  }
}
