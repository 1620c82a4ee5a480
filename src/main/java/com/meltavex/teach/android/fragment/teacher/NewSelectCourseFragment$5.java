/*
 * Hands the fragment's course list to the adapter, which copies it into its own rows and redraws.
 */
package com.meltavex.teach.android.fragment.teacher;

class NewSelectCourseFragment$5 implements Runnable {
	final NewSelectCourseFragment fragment;

	NewSelectCourseFragment$5(NewSelectCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.setItems(fragment.courses);
	}
}
