/*
 * Builds and sends one text message for onSendClick. dbOperation turns messageText into a C_TEXT
 * model for the fragment's current chatId and sends it. The UI-side callback then appends that
 * model to the fragment's messageAdapter. The cast in onDbOperationFinishInUI relies on its second
 * argument being the value buildMessage returned.
 */
package com.meltavex.teach.android.fragment.chat;

import com.meltavex.sdk.talk.actions.MessageUtils;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.eventhandler.DBInUiRequest;
import com.meltavex.sdk.talk.models.MessageModel;

class ChatContentFragment$1 extends DBInUiRequest
{
    final com.meltavex.teach.android.fragment.chat.ChatContentFragment fragment;
    final String messageText;

    public void onMessageBuilt(Object obj, MessageModel messagemodel)
    {
        fragment.messageAdapter.appendMessage(messagemodel);
    }

    @Override
    public Object dbOperation(Object obj)
    {
        return buildMessage(obj);
    }

    public MessageModel buildMessage(Object obj)
    {
        // Long.parseLong throws NumberFormatException if chatId is empty or not numeric at the
        // moment the request runs.
        MessageModel messagemodel = MessageUtils.buildMessageHistory(Long.parseLong(ChatContentFragment.chatId), messageText, MessageType.C_TEXT);
        messagemodel.send(false);
        return messagemodel;
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object obj1)
    {
        onMessageBuilt(obj, (MessageModel)obj1);
    }

    /**
     * param goes straight to DBInUiRequest; onSendClick passes null.
     */
    ChatContentFragment$1(com.meltavex.teach.android.fragment.chat.ChatContentFragment fragment, Object param, String messageText)
    {
        super(param);
        this.fragment = fragment;
        this.messageText = messageText;
    }
}
