/*
 * Long-press handler for the teacher list that opens the delete confirmation for the pressed
 * teacher.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;
import android.widget.AdapterView;

class MyTeacherFragment$1 implements AdapterView.OnItemLongClickListener {
	final MyTeacherFragment owner;

	MyTeacherFragment$1(MyTeacherFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
		// Two rows come before the adapter's items, so position 2 maps to item 0, and presses on
		// the leading rows are ignored.
		if (i >= 2) {
			TeacherItem teacheritem = (TeacherItem) owner.adapter.getItem(i - 2);
			owner.showDeleteDialog(teacheritem);
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
