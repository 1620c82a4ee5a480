/*
 * Click listener for the chat send button; each click that passes ButterKnife's debounce filtering
 * is forwarded to the fragment's onSendClick.
 */
package com.meltavex.teach.android.ui.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatContentFragment$$ViewInjector$4 extends DebouncingOnClickListener {
    final ChatContentFragment target;

    ChatContentFragment$$ViewInjector$4(ChatContentFragment chatContentFragment) {
        this.target = chatContentFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onSendClick();
    }
}
