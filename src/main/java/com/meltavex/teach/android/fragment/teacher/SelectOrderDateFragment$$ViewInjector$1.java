/*
 * Forwards a click on the add-date button to the fragment's clickSelectDate, with rapid repeated
 * clicks filtered by the debouncing base class.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SelectOrderDateFragment$$ViewInjector$1 extends DebouncingOnClickListener {
	final SelectOrderDateFragment fragment;

	SelectOrderDateFragment$$ViewInjector$1(SelectOrderDateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doClick(View p) {
		fragment.clickSelectDate();
	}
}
