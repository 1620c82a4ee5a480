/*
 * Click listener for ChatContentFragment$$ViewInjector that passes debounced clicks on the send
 * button to onSendClick.
 */
package com.meltavex.teach.android.fragment.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatContentFragment$$ViewInjector$4 extends DebouncingOnClickListener {
	final ChatContentFragment f;

	ChatContentFragment$$ViewInjector$4(ChatContentFragment f) {
		this.f = f;
	}

	@Override
	public void doClick(View view) {
		f.onSendClick();
	}
}
