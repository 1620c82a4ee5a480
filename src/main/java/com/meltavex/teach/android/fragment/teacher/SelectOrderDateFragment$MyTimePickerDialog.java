/*
 * Wraps the platform time picker for choosing the start time; the empty onStop override means the
 * base dialog's stop handling does not run when the dialog stops.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.app.TimePickerDialog;
import android.content.Context;

class SelectOrderDateFragment$MyTimePickerDialog extends TimePickerDialog {
	final SelectOrderDateFragment fragment;
	
	public SelectOrderDateFragment$MyTimePickerDialog(SelectOrderDateFragment fragment, Context context,
			OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
		super(context, 0, callBack, hourOfDay, minute, is24HourView);
		this.fragment = fragment;
	}
	
	@Override
	protected void onStop() {
	}
	
}
