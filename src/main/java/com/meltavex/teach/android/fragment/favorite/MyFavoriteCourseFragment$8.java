/*
 * Puts a loaded page into the adapter and toggles the list's load-more footer; only the list view
 * is null-checked.
 */
package com.meltavex.teach.android.fragment.favorite;

import java.util.ArrayList;

class MyFavoriteCourseFragment$8 implements Runnable {
	final MyFavoriteCourseFragment fragment;
	final boolean append;
	final ArrayList courses;
	final int loadOffset;

	MyFavoriteCourseFragment$8(MyFavoriteCourseFragment fragment,
			boolean append, ArrayList courses, int loadOffset) {
		this.fragment = fragment;
		this.append = append;
		this.courses = courses;
		this.loadOffset = loadOffset;
	}

	public void run() {
		// When append is true the courses replace the adapter contents; when it is false they are
		// added after the existing items.
		if (append) {
			fragment.adapter.replaceItems(courses);
		} else {
			fragment.adapter.addAll(courses);
		}
		if (fragment.mFragmentListview != null) {
			// A loadOffset of 0 hides load more. Any other value, negatives included, shows it.
			if (loadOffset == 0)
				fragment.mFragmentListview.hideLoadMore();
			else
				fragment.mFragmentListview.showLoadMore();
		}
	}
}
