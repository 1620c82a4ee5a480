/*
 * Click handler for the header's balance row that forwards the tap to the fragment's openBalance.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

class MyRedPacketFragment$1 implements View.OnClickListener {
	final MyRedPacketFragment fragment;

	MyRedPacketFragment$1(MyRedPacketFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.openBalance();
	}
}
