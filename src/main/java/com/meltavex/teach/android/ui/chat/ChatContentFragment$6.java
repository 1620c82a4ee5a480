/*
 * A keyboard callback given to the keyboard-aware layout; only the keyboard-shown event does any
 * work.
 */
package com.meltavex.teach.android.ui.chat;

import com.meltavex.mobile.android.utils.AppInfo;

/**
 * Keeps the newest message in view when the keyboard changes the layout's height.
 */
class ChatContentFragment$6 implements AudioChatChangeByPadLayout$OnSizeChangeCallBack {
	final ChatContentFragment fragment;

	ChatContentFragment$6(ChatContentFragment chatContentFragment) {
		this.fragment = chatContentFragment;
	}

	@Override
	public void onKeyboardShown() {
		// Posting to the UI handler defers the work to a later pass of the main thread's queue
		// instead of running it inside this callback.
		AppInfo.getUiHandler().post(new ChatContentFragment$6$1(this));
	}

	@Override
	public void onKeyboardHidden() {
	}
}
