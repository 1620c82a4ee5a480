/*
 * Click handler for the invited-friends text that opens MyInvitedFriendsFragment through
 * TerminalActivity, using the fragment's host activity and passing no arguments.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;

class MyRedPacketFragment$5 implements View.OnClickListener {
	final MyRedPacketFragment fragment;

	MyRedPacketFragment$5(MyRedPacketFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		TerminalActivity.startFragment(fragment.getActivity(), MyInvitedFriendsFragment.class, null);
	}
}
