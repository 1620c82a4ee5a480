/*
 * Click listener for the chat text field; each click that passes ButterKnife's debounce filtering
 * is forwarded to the fragment's onEditViewClick.
 */
package com.meltavex.teach.android.ui.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatContentFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final ChatContentFragment target;

    ChatContentFragment$$ViewInjector$2(ChatContentFragment chatContentFragment) {
        this.target = chatContentFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onEditViewClick();
    }
}
