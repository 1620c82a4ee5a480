/*
 * Back-button listener for the title bar that finishes the activity hosting the fragment, so the
 * fragment must still be attached when it is clicked.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.view.View;

class GroupClassPaySuccessFragment$1 implements View.OnClickListener {
	final GroupClassPaySuccessFragment fragment;

	GroupClassPaySuccessFragment$1(GroupClassPaySuccessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
