/*
 * Debounced click listener that forwards a click to the fragment's clickReturnTeacherDetailBtn,
 * which sends a broadcast and then finishes the hosting activity.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GroupClassNoVacancyFragment$$ViewInjector$2 extends DebouncingOnClickListener {
	final GroupClassNoVacancyFragment fragment;

	GroupClassNoVacancyFragment$$ViewInjector$2(GroupClassNoVacancyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.clickReturnTeacherDetailBtn();
	}
}
