/*
 * Applies the info object to the header. It stores remainMoney and ifProhibit on the fragment for
 * later use by openBalance, fills the invite-code text, toggles the invite and prohibit rows, and
 * redraws the balance.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.json.JsonObject;

class MyRedPacketFragment$7 implements Runnable {
	final MyRedPacketFragment fragment;
	final JsonObject info;

	MyRedPacketFragment$7(MyRedPacketFragment fragment, JsonObject info) {
		this.fragment = fragment;
		this.info = info;
	}

	public void run() {
		fragment.remainMoney = info.getDouble("remainMoney");
		fragment.inviteCodeText.setText(fragment.getString(R.string.my_red_packet_invite_code, info.getString("invitationCode")));
		// A hasBeInvited of 1 hides the invite-code entry, and any other value shows it.
		if(1 == (int)info.getLong("hasBeInvited")) {
			fragment.inviteCodeLayout.setVisibility(View.GONE);
		} else {
			fragment.inviteCodeLayout.setVisibility(View.VISIBLE);
		}
		fragment.ifProhibit = (int)info.getLong("ifProhibit");
		if(1 == fragment.ifProhibit) {
			fragment.prohibitLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.prohibitLayout.setVisibility(View.GONE);
		}

		fragment.showRemainMoney(fragment.remainMoney);
	}
}
