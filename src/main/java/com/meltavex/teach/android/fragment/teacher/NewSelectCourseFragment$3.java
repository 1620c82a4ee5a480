/*
 * Click listener for the back view of the title bar; it finishes the activity hosting the
 * fragment, which closes the screen.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

class NewSelectCourseFragment$3 implements android.view.View.OnClickListener {
	final NewSelectCourseFragment fragment;

	NewSelectCourseFragment$3(NewSelectCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getActivity().finish();
	}
}
