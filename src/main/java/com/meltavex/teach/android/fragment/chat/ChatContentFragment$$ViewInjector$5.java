/*
 * Click listener for ChatContentFragment$$ViewInjector that passes debounced clicks on its view to
 * onYuekeClick.
 */
package com.meltavex.teach.android.fragment.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatContentFragment$$ViewInjector$5 extends DebouncingOnClickListener {
	final ChatContentFragment f;

	ChatContentFragment$$ViewInjector$5(ChatContentFragment f) {
		this.f = f;
	}

	@Override
	public void doClick(View view) {
		f.onYuekeClick();
	}
}
