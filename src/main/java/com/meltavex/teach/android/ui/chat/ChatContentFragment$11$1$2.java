/*
 * Posted to the main handler, it appends a finished voice message to the chat adapter, reaching
 * the fragment through the listener's parent chain.
 */
package com.meltavex.teach.android.ui.chat;

import com.meltavex.sdk.talk.models.MessageModel;

class ChatContentFragment$11$1$2 implements Runnable {
        ChatContentFragment$11$1$2(ChatContentFragment$11$1 chatContentFragment11$1, MessageModel messageModel) {
			this.parent = chatContentFragment11$1;
			this.model = messageModel;
		}

		final ChatContentFragment$11$1 parent;
		final MessageModel model;

        @Override
        public void run() {
			parent.parent.fragment.messageAdapter.addNewMessage(this.model);
        }
    }
