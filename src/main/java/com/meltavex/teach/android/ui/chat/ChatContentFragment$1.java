/*
 * Database request that turns typed text into an outgoing text message and adds it to the chat
 * list. dbOperation builds the model for the chat in ChatContentFragment.currentChatId.
 * onDbOperationFinishInUI receives that model as its result and appends it through the fragment's
 * messageAdapter.
 */
package com.meltavex.teach.android.ui.chat;

import com.meltavex.sdk.talk.actions.MessageUtils;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.eventhandler.DBInUiRequest;
import com.meltavex.sdk.talk.models.MessageModel;

class ChatContentFragment$1 extends DBInUiRequest {
    final ChatContentFragment fragment;
    final String text;

    ChatContentFragment$1(ChatContentFragment chatContentFragment, Object data, String str) {
        super(data);
        this.fragment = chatContentFragment;
        this.text = str;
    }

    public void appendMessage(Object result, MessageModel model) {
        this.fragment.messageAdapter.addNewMessage(model);
    }

    @Override
    public Object dbOperation(Object dummy) {
        return buildMessage(dummy);
    }

    public MessageModel buildMessage(Object dummy) {
        // The chat id is read when this runs, not when the request was created, and Long.parseLong
        // throws NumberFormatException if it is empty or not numeric.
        MessageModel model = MessageUtils.buildMessageHistory(Long.parseLong(ChatContentFragment.currentChatId), this.text, MessageType.C_TEXT);
        model.send(false);
        return model;
    }

    @Override
    public void onDbOperationFinishInUI(Object dummy, Object result) {
        appendMessage(dummy, (MessageModel) result);
    }
}
