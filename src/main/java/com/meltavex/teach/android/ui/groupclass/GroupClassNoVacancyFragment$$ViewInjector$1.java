/*
 * Debounced click listener that forwards a click on its view to the fragment's
 * clickLookMoreClassLl handler, which finishes the hosting activity.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GroupClassNoVacancyFragment$$ViewInjector$1 extends DebouncingOnClickListener {
	final GroupClassNoVacancyFragment fragment;

	GroupClassNoVacancyFragment$$ViewInjector$1(GroupClassNoVacancyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.clickLookMoreClassLl();
	}
}
