/*
 * Focus listener on the chat input box.
 */
package com.meltavex.teach.android.ui.chat;

import android.text.TextUtils;
import android.view.View;

/**
 * Focusing the text box closes the publisher panel, so the keyboard takes its place.
 */
class ChatContentFragment$8 implements View.OnFocusChangeListener {
	final ChatContentFragment fragment;

	ChatContentFragment$8(ChatContentFragment chatContentFragment) {
		this.fragment = chatContentFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus changes nothing; only gaining it acts.
		if (hasFocus) {
			fragment.hidePublisher();
			// Recomputed with the watcher's trimmed-empty rule, so the button matches any text
			// left in the box before focus moved away.
			fragment.updateSendButton(!TextUtils.isEmpty(fragment.mChatEditView.getText().toString().trim()));
		}
	}
}
