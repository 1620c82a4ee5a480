/*
 * Click listener for the chat audio button; each click that passes ButterKnife's debounce
 * filtering is forwarded to the fragment's onAudioClick.
 */
package com.meltavex.teach.android.ui.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatContentFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final ChatContentFragment target;

    ChatContentFragment$$ViewInjector$1(ChatContentFragment chatContentFragment) {
        this.target = chatContentFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onAudioClick();
    }
}
