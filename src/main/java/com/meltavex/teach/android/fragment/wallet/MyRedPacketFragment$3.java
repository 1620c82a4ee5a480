/*
 * Click handler for the invite-code row that forwards the tap to the fragment's openAddInviteCode.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

class MyRedPacketFragment$3 implements View.OnClickListener {
	final MyRedPacketFragment fragment;

	MyRedPacketFragment$3(MyRedPacketFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.openAddInviteCode();
	}
}
