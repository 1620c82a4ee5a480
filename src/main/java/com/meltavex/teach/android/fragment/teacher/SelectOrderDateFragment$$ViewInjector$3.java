/*
 * Routes a click on the start-time text to clickSelectStartTime, which opens the time picker; the
 * debouncing base drops rapid repeat clicks.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SelectOrderDateFragment$$ViewInjector$3 extends DebouncingOnClickListener {
	final SelectOrderDateFragment fragment;

	SelectOrderDateFragment$$ViewInjector$3(SelectOrderDateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doClick(View p) {
		fragment.clickSelectStartTime();
	}
}
