/*
 * A DatePickerDialog whose onStop does nothing. It keeps a reference to the NewOrderCourseFragment
 * that opens it from onPickDate.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.app.DatePickerDialog;
import android.content.Context;

class MyDatePickerDialog extends DatePickerDialog {
	final NewOrderCourseFragment fragment;
	public MyDatePickerDialog(NewOrderCourseFragment f,Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		fragment = f;
	}
	@Override
	protected void onStop() {
		// deliberately skips DatePickerDialog's own onStop handling
	}
}
