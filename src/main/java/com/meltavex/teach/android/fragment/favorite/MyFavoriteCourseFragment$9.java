/*
 * Ends both the refresh and load-more indicators of the list view, and does nothing when the list
 * view is null.
 */
package com.meltavex.teach.android.fragment.favorite;

class MyFavoriteCourseFragment$9 implements Runnable {
	final MyFavoriteCourseFragment fragment;

	MyFavoriteCourseFragment$9(MyFavoriteCourseFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		if (fragment.mFragmentListview != null) {
			fragment.mFragmentListview.refreshComplete();
			fragment.mFragmentListview.loadMoreComplete();
		}
	}
}
