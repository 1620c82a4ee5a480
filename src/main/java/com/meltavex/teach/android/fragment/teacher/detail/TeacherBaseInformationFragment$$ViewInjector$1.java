/*
 * Forwards a click to the target fragment's onLookMoreClick, using ButterKnife's
 * DebouncingOnClickListener to drop a repeat click made before the listener re-enables itself.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TeacherBaseInformationFragment$$ViewInjector$1 extends DebouncingOnClickListener {
		final TeacherBaseInformationFragment target;

		TeacherBaseInformationFragment$$ViewInjector$1(TeacherBaseInformationFragment target) {
			this.target = target;
		}

		@Override
		public void doClick(View view) {
			target.onLookMoreClick();
		}
	}
