/*
 * Back-button handler for the title bar that finishes the hosting activity and so closes this
 * screen.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

class MyTeacherFragment$8 implements View.OnClickListener {
	final MyTeacherFragment owner;

	MyTeacherFragment$8(MyTeacherFragment myteacherfragment) {
		super();
		owner = myteacherfragment;
	}

	@Override
	public void onClick(View view) {
		owner.getActivity().finish();
	}
}
