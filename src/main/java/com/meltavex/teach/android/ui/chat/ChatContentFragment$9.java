/*
 * Touch listener on the message list.
 */
package com.meltavex.teach.android.ui.chat;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;

/**
 * Touching the message list closes the publisher and the keyboard; the list still scrolls.
 */
class ChatContentFragment$9 implements View.OnTouchListener {
	final ChatContentFragment fragment;

	ChatContentFragment$9(ChatContentFragment chatContentFragment) {
		this.fragment = chatContentFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the first touch of a gesture acts; the move and up events that follow pass through
		// untouched.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.hidePublisher();
			AppMethods.hideKeyboard(fragment.mChatEditView);
		}
		// Returning false leaves the event unconsumed, so the list's own handling, taps included,
		// still runs.
		return false;
	}
}
