/*
 * Broadcast receiver that finishes the activity hosting the fragment for every broadcast it gets,
 * whatever its action; the fragment chooses which actions reach it.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewSelectCourseFragment$1 extends BroadcastReceiver {
	final NewSelectCourseFragment fragment;

	NewSelectCourseFragment$1(NewSelectCourseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.getActivity().finish();
	}
}
