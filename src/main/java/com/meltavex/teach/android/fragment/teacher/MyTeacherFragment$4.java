/*
 * Cancel-button listener for the delete dialog; clicking it runs no code of its own.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

class MyTeacherFragment$4 implements View.OnClickListener {
	final MyTeacherFragment owner;

	MyTeacherFragment$4(MyTeacherFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
	}

}
