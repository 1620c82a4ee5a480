/*
 * A TimePickerDialog whose onStop does nothing. It keeps the fragment that opens it after a date
 * is chosen in onPickDate.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.app.TimePickerDialog;
import android.content.Context;

class MyTimePickerDialog extends TimePickerDialog {
	final NewOrderCourseFragment fragment;
	public MyTimePickerDialog(NewOrderCourseFragment f, Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
		// Passing 0 as the theme lets the platform use the context's default dialog theme.
		super(context, 0, callBack, hourOfDay, minute, is24HourView);
		fragment = f;
	}
	@Override
	protected void onStop() {
		// deliberately skips TimePickerDialog's own onStop handling
	}
}
