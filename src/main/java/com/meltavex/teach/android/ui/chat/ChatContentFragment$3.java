/*
 * Runnable that moves the message list's selection when run. It reads the view at run time, not
 * when it is built.
 */
package com.meltavex.teach.android.ui.chat;

class ChatContentFragment$3 implements Runnable {
	final ChatContentFragment fragment;

	ChatContentFragment$3(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void run() {
        // Passes the list view's bottom coordinate to setSelection.
        fragment.messageListView.setSelection(fragment.messageListView.getBottom());
    }
}
