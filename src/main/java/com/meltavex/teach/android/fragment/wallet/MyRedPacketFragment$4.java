/*
 * Click handler for the share row that forwards the tap to the fragment's openShareIntro method.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

class MyRedPacketFragment$4 implements View.OnClickListener {
	final MyRedPacketFragment fragment;

	MyRedPacketFragment$4(MyRedPacketFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.openShareIntro();
	}
}
