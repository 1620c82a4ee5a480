/*
 * Routes a click on the duration text to the fragment's clickSelectDuration, which opens the
 * duration list; the debouncing base drops rapid repeat clicks.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SelectOrderDateFragment$$ViewInjector$2 extends DebouncingOnClickListener {
	final SelectOrderDateFragment fragment;

	SelectOrderDateFragment$$ViewInjector$2(SelectOrderDateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doClick(View p) {
		fragment.clickSelectDuration();
	}
}
