/*
 * Binds the fragment's view fields and click handlers to views found in an inflated layout, and
 * clears those fields again. inject looks up eight views by id and stores them in the fragment,
 * then attaches four listener objects that each call one fragment click method. reset nulls the
 * same eight fields. The fragment calls inject in onCreateView right after inflating, so the
 * fields are set before it uses the title bar and booking widget.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.booking.WidgetBookingCourses;

public class SelectOrderDateFragment$$ViewInjector {
	public static void inject(Finder finder, final SelectOrderDateFragment target, Object source) {
		// findRequiredView fails with the quoted description if the layout lacks the id, so a
		// renamed or removed view shows up at inject time rather than as a later null field.
		target.mSelectDateHint = (TextView) finder.findRequiredView(source, R.id.select_date_hint, "field 'mSelectDateHint'");
		target.mOrderableDateText = (TextView) finder.findRequiredView(source, R.id.ordered_date_text,
				"field 'mOrderableDateText'");
		target.mOrderableTimeText = (TextView) finder.findRequiredView(source, R.id.ordered_time_text,
				"field 'mOrderableTimeText'");
		target.mOrderDate = (TextView) finder.findRequiredView(source, R.id.order_date, "field 'mOrderDate'");
		target.mOrderDuration = (TextView) finder.findRequiredView(source, R.id.order_duration, "field 'mOrderDuration'");
		target.mOrderStartTime = (TextView) finder.findRequiredView(source, R.id.order_start_time, "field 'mOrderStartTime'");
		target.mSelectOrderDateTb = (TitleBar) finder.findRequiredView(source, R.id.select_order_date_tb, "field 'mSelectOrderDateTb'");
		target.mOrderableDateLayout = (WidgetBookingCourses) finder.findRequiredView(source, R.id.ordered_date_layout,
				"field 'mOrderableDateLayout'");
		finder.findRequiredView(source, R.id.add_date_btn, "method 'clickSelectDate'").setOnClickListener(
				new SelectOrderDateFragment$$ViewInjector$1(target));
		finder.findRequiredView(source, R.id.order_duration_text, "method 'clickSelectDuration'").setOnClickListener(
				new SelectOrderDateFragment$$ViewInjector$2(target));
		finder.findRequiredView(source, R.id.order_start_time_text, "method 'clickSelectStartTime'").setOnClickListener(
				new SelectOrderDateFragment$$ViewInjector$3(target));
		finder.findRequiredView(source, R.id.confirm_btn, "method 'clickConfirmBtn'").setOnClickListener(
				new SelectOrderDateFragment$$ViewInjector$4(target));
	}

	/**
	 * reset drops only the field references; the four click listeners stay on their views and
	 * still hold the fragment.
	 */
	public static void reset(SelectOrderDateFragment target) {
		target.mSelectDateHint = null;
		target.mOrderableDateText = null;
		target.mOrderableTimeText = null;
		target.mOrderDate = null;
		target.mOrderDuration = null;
		target.mOrderStartTime = null;
		target.mSelectOrderDateTb = null;
		target.mOrderableDateLayout = null;
	}
}
