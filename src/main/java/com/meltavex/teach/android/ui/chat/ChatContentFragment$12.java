/*
 * Back-style click handler that ends the whole hosting activity, so every fragment it hosts closes
 * with it.
 */
package com.meltavex.teach.android.ui.chat;

import android.view.View;

/**
 * Finishing the hosting activity closes the chat screen.
 */
class ChatContentFragment$12 implements View.OnClickListener {
	final ChatContentFragment fragment;

	ChatContentFragment$12(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment must still be attached here, because getActivity() is used without a check.
        fragment.getActivity().finish();
    }
}
