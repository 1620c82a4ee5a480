/*
 * Stand-in for the chat SDK's message helpers: build (and save) an outgoing message, and page
 * back through a chat's stored messages.
 */
package com.meltavex.sdk.talk.actions;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.db.orm.Model;
import com.meltavex.sdk.talk.eventhandler.DBRequest;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.sdk.talk.models.MessageModel;

import java.util.List;

public enum MessageUtils {
    INSTANCE;

    /**
     * Saves a new message from the user to peer. C_WEAK is a local notice line and is never
     * sent; other kinds wait for send().
     */
    public static MessageModel buildMessageHistory(long peer, String text, MessageType type) {
        String sid = String.valueOf(peer);
        MessageModel model = MessageModel.outgoing(sid, text, type);
        model.save();
        TalkManager.INSTANCE.checkContact(sid);
        TalkManager.INSTANCE.broadcastSessionUpdate();
        return model;
    }

    /**
     * Hands back up to count stored messages of the anchor's chat, newest first, skipping the
     * newest offset ones (those already shown).
     */
    public void getHistoryMessage(final IObtainHistory anchor, final int count, final IGetHistoryMessage callback,
            final int offset) {
        DBEvent.sendDbRequest(new DBRequest(null) {
            @Override
            public Object dbOperation(Object arg) {
                try {
                    return Model.loadList(MessageModel.class, "sessionid=?", new String[] { anchor.getSessionId() },
                            "time DESC, rowid DESC", offset + "," + count);
                } catch (RuntimeException e) {
                    return null;
                }
            }

            @Override
            public void onDbOperationFinish(Object arg, Object result) {
                if (result == null) {
                    callback.onGetFailed(-1);
                } else {
                    callback.onGetMessageHistory((List) result);
                }
            }
        });
    }
}
