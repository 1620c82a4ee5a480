/*
 * Adds a broadcast message to the adapter, with false as the second argument, only when the
 * serialized msg extra is present and its session id equals currentChatId; other messages are
 * dropped.
 */
package com.meltavex.teach.android.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.sdk.talk.models.MessageModel;

class ChatContentFragment$19 extends BroadcastReceiver {
    final ChatContentFragment fragment;

    ChatContentFragment$19(final ChatContentFragment chatContentFragment) {
        super();
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final MessageModel messageModel = (MessageModel) intent.getSerializableExtra("msg");
        if (messageModel != null && messageModel.getSessionId().equals(ChatContentFragment.currentChatId)) {
            fragment.messageAdapter.addMessage(messageModel, false);
        }
    }
}
