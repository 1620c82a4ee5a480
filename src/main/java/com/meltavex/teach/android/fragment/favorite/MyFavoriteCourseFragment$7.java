/*
 * Shows the header view only when the list has nothing to show. The header is hidden when the
 * adapter exists and holds at least one item, and visible when the adapter is null or empty.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

class MyFavoriteCourseFragment$7 implements Runnable {
	final MyFavoriteCourseFragment fragment;

	MyFavoriteCourseFragment$7(MyFavoriteCourseFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		if ((fragment.adapter != null)
				&& (fragment.adapter.getCount() > 0)) {
			fragment.headerView.setVisibility(View.GONE);
		} else {
			fragment.headerView
					.setVisibility(View.VISIBLE);
		}
	}
}
