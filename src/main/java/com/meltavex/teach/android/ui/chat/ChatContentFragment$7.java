/*
 * Text watcher on the chat input that updates the send button after every edit.
 */
package com.meltavex.teach.android.ui.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Shows send while the box holds more than whitespace, plus otherwise.
 */
class ChatContentFragment$7 implements TextWatcher {
	final ChatContentFragment fragment;

	ChatContentFragment$7(ChatContentFragment chatContentFragment) {
		this.fragment = chatContentFragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming first means "   " passes false and " hi " passes true, so whitespace alone
		// never enables sending.
		fragment.updateSendButton(!TextUtils.isEmpty(s.toString().trim()));
	}
}
