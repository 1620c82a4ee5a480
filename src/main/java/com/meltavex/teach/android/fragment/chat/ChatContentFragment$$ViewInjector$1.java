/*
 * Click listener for ChatContentFragment$$ViewInjector that passes debounced clicks on the audio
 * button to the fragment's onAudioClick.
 */
package com.meltavex.teach.android.fragment.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatContentFragment$$ViewInjector$1 extends DebouncingOnClickListener {
	/**
	 * Fragment that receives the click; set once in the constructor.
	 */
	final ChatContentFragment f;

	ChatContentFragment$$ViewInjector$1(ChatContentFragment f) {
		this.f = f;
	}

	@Override
	public void doClick(View view) {
		f.onAudioClick();
	}
}
