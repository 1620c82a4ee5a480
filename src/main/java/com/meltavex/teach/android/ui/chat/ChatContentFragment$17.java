/*
 * Loads the latest messages of the current chat and shows them. dbOperation reads up to 20 recent
 * messages for currentChatId and reconciles each one marked SEND_ING. One still in MessageModel's
 * sending map is replaced by that model, reloaded, and any other is marked SEND_FAILED. The list
 * reaches onMessagesLoaded through onDbOperationFinishInUI. That sets the adapter's messages,
 * starts a HandleRRThread flagged by whether the contact has unread messages, and scrolls 100 ms
 * later.
 */
package com.meltavex.teach.android.ui.chat;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.db.SingleDao;
import com.meltavex.sdk.talk.eventhandler.DBInUiRequest;
import com.meltavex.sdk.talk.models.MessageModel;

import java.util.HashMap;
import java.util.List;

class ChatContentFragment$17 extends DBInUiRequest {
    final ChatContentFragment fragment;

    ChatContentFragment$17(final ChatContentFragment chatContentFragment, final Object o) {
        super(o);
        this.fragment = chatContentFragment;
    }

    public void onMessagesLoaded(final Object o, final List list) {
        fragment.messageAdapter.setMessages(list);
        new ChatContentFragment$HandleRRThread(fragment, fragment.contact.unreadCount.intValue() != 0).start();
        AppInfo.getMainHandler().postDelayed(new ChatContentFragment$17$1(this), 100L);
    }

    @Override
    public Object dbOperation(final Object o) {
        return this.loadMessages(o);
    }

    public List loadMessages(final Object o) {
        final List lastMessageByUid_ = SingleDao.getLastMessageByUid(Long.parseLong(ChatContentFragment.currentChatId), 20);
        final HashMap sendingHashMap = MessageModel.getSendingHashMap();
        for (int size = lastMessageByUid_.size(), i = 0; i < size; ++i) {
            final MessageModel messageModel = (MessageModel) lastMessageByUid_.get(i);
            if (messageModel.getStatus() == MessageStatus.SEND_ING) {
                // A message stored as sending but absent from the in-memory sending map has no
                // send under way, so it is marked failed.
                if (sendingHashMap.containsKey(messageModel.getLocalId())) {
                    lastMessageByUid_.set(i, ((MessageModel) sendingHashMap.get(messageModel.getLocalId())).reload());
                }
                else {
                    messageModel.updateStatus(MessageStatus.SEND_FAILED);
                }
            }
        }
        return lastMessageByUid_;
    }

    @Override
    public void onDbOperationFinishInUI(final Object o, final Object o2) {
        this.onMessagesLoaded(o, (List) o2);
    }
}
