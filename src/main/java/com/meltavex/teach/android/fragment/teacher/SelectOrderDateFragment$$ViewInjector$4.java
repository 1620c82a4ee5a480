/*
 * Routes a click on the confirm button to clickConfirmBtn, which returns the chosen values and
 * finishes the activity; repeat clicks are debounced.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SelectOrderDateFragment$$ViewInjector$4 extends DebouncingOnClickListener {
	final SelectOrderDateFragment fragment;

	SelectOrderDateFragment$$ViewInjector$4(SelectOrderDateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doClick(View p) {
		fragment.clickConfirmBtn();
	}
}
