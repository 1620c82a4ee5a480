/*
 * Click handler for the header's add button that forwards the tap to the fragment's
 * openAddRedPacket.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

class MyRedPacketFragment$2 implements View.OnClickListener {
	final MyRedPacketFragment fragment;

	MyRedPacketFragment$2(MyRedPacketFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.openAddRedPacket();
	}
}
