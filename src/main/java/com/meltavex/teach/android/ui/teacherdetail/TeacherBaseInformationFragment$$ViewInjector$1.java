/*
 * Click listener for the look-more row. ButterKnife's debouncing base class suppresses repeated
 * taps in quick succession, and each tap it accepts calls the fragment's onLookMoreClick to toggle
 * the expanded state.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TeacherBaseInformationFragment$$ViewInjector$1 extends DebouncingOnClickListener {
	final TeacherBaseInformationFragment ownerFragment;

	TeacherBaseInformationFragment$$ViewInjector$1(TeacherBaseInformationFragment fragment) {
		this.ownerFragment = fragment;
	}

	@Override
	public void doClick(View view) {
		ownerFragment.onLookMoreClick();
	}
}
