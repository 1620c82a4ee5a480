/*
 * Stops both the refresh and the load-more indicators, then turns load-more on only when hasMore
 * is exactly 1; any other value, such as the -1 default, turns it off.
 */
package com.meltavex.teach.android.fragment.teacher;

class NewSelectCourseFragment$4 implements Runnable {
	final NewSelectCourseFragment fragment;

	NewSelectCourseFragment$4(NewSelectCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mMyTeacherListview.refreshComplete();
		fragment.mMyTeacherListview.loadMoreComplete();
		if (fragment.hasMore == 1) {
			fragment.mMyTeacherListview.enableLoadMore();
		} else {
			fragment.mMyTeacherListview.disableLoadMore();
		}
	}
}
