/*
 * Describes a history query for the current single chat: a message key of Long.MAX_VALUE as text,
 * which no long exceeds, session currentChatId, source SINGLE, and isValid always false.
 */
package com.meltavex.teach.android.ui.chat;

import com.meltavex.sdk.talk.actions.IObtainHistory;
import com.meltavex.sdk.talk.db.MessageSource;

class ChatContentFragment$16 implements IObtainHistory {
	final ChatContentFragment fragment;

	ChatContentFragment$16(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public String getMsgkey() {
        return String.valueOf(Long.MAX_VALUE);
    }

    @Override
    public String getSessionId() {
        return ChatContentFragment.currentChatId;
    }

    @Override
    public MessageSource getSource() {
        return MessageSource.SINGLE;
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
