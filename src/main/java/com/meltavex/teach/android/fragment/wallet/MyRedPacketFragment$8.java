/*
 * Back-button handler for the title bar; a tap finishes the fragment's host activity.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

class MyRedPacketFragment$8 implements View.OnClickListener {
	final MyRedPacketFragment fragment;

	MyRedPacketFragment$8(MyRedPacketFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
