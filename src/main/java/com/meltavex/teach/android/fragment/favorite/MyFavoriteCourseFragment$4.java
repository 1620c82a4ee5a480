/*
 * Undoes the logged-out state by hiding the login layout and showing the course list again,
 * without resetting the icon or texts.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

class MyFavoriteCourseFragment$4 implements Runnable {
	final MyFavoriteCourseFragment fragment;

	MyFavoriteCourseFragment$4(MyFavoriteCourseFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.mShowLoginLayout.setVisibility(View.GONE);
		fragment.mFragmentListview.setVisibility(View.VISIBLE);
	}
}
