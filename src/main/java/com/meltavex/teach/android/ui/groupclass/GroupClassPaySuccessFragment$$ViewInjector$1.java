/*
 * Debounced click listener that forwards a click to the fragment's clickGotoOrderBtn, which posts
 * a course-packet event, opens the home screen and finishes the activity.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GroupClassPaySuccessFragment$$ViewInjector$1 extends DebouncingOnClickListener {
	final GroupClassPaySuccessFragment fragment;

	GroupClassPaySuccessFragment$$ViewInjector$1(GroupClassPaySuccessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.clickGotoOrderBtn();
	}
}
