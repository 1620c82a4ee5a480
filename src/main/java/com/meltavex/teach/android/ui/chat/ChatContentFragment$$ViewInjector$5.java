/*
 * Click listener for the chat_audio_text_yueke view; each click that passes ButterKnife's debounce
 * filtering is forwarded to the fragment's onYuekeClick.
 */
package com.meltavex.teach.android.ui.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChatContentFragment$$ViewInjector$5 extends DebouncingOnClickListener {
    final ChatContentFragment target;

    ChatContentFragment$$ViewInjector$5(ChatContentFragment chatContentFragment) {
        this.target = chatContentFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onYuekeClick();
    }
}
