/*
 * Runnable posted to the UI handler that ends the list's pull-to-refresh state once a reply
 * arrives.
 */
package com.meltavex.teach.android.fragment.wallet;

class MyRedPacketFragment$6$1 implements Runnable {
	final MyRedPacketFragment$6 response;

	MyRedPacketFragment$6$1(MyRedPacketFragment$6 response) {
		this.response = response;
	}

	public void run() {
		response.fragment.mFragmentlistview.refreshComplete();
	}
}
