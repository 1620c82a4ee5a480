/*
 * Only stops the fragment's refresh indicator.
 */
package com.meltavex.teach.android.ui.chat;

class ChatContentFragment$15 implements Runnable {
	final ChatContentFragment fragment;

	ChatContentFragment$15(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void run() {
        fragment.setRefreshing(false);
    }
}
