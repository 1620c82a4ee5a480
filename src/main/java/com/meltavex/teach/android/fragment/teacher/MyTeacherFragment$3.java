/*
 * Confirm-button handler for the delete dialog. It keeps the chosen teacher and the dialog, so one
 * click both starts the deletion and closes the dialog.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

import com.meltavex.teach.android.view.TeachDialog;

class MyTeacherFragment$3 implements View.OnClickListener {
	final MyTeacherFragment owner;
	final TeachDialog dialog;
	final TeacherItem item;

	MyTeacherFragment$3(MyTeacherFragment teacherfragment, TeacherItem teacheritem, TeachDialog teachdialog) {
		owner = teacherfragment;
		item = teacheritem;
		dialog = teachdialog;
	}

	@Override
	public void onClick(View view) {
		// The list changes only after the server reports success, not here.
		owner.deleteTeacher(item);
		dialog.dismiss();
	}
}
