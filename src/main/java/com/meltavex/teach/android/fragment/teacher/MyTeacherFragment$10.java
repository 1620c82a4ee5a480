/*
 * Runnable posted to the UI handler that ends the list's pull-to-refresh state.
 */
package com.meltavex.teach.android.fragment.teacher;

class MyTeacherFragment$10 implements Runnable {
	final MyTeacherFragment owner;

	MyTeacherFragment$10(MyTeacherFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.mMyTeacherListview.refreshComplete();
	}
}
