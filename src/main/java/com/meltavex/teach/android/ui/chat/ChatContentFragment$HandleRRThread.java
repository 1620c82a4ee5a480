/*
 * Runs the read-report work on its own thread and hands the database and network steps to DBEvent
 * as a SampleDBUIRequest. The chat id is fixed when the thread is built, so later changes to the
 * fragment do not affect a running thread.
 */
package com.meltavex.teach.android.ui.chat;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.db.orm.Model;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;

/**
 * Handles the read report of the open chat: sets the contact's unread count to 0, sends the
 * peer a read report when there were unread messages, and refreshes the session list.
 */
class ChatContentFragment$HandleRRThread extends Thread {
	final ChatContentFragment fragment;
	final String chatId;
	/**
	 * Comes from the caller rather than the database, so the report is sent even if the stored
	 * count already reads 0.
	 */
	final boolean hadUnread;

	ChatContentFragment$HandleRRThread(ChatContentFragment chatContentFragment, boolean hadUnread) {
		this.fragment = chatContentFragment;
		// Prefers the loaded contact's userId and falls back to the static currentChatId when
		// contact is null.
		this.chatId = fragment.contact != null ? fragment.contact.userId : ChatContentFragment.currentChatId;
		this.hadUnread = hadUnread;
	}

	@Override
	public void run() {
		DBEvent.sendDbRequest(new SampleDBUIRequest() {
			@Override
			public void dbOperation() {
				Contact contact = Model.load(Contact.class, "userid=?", chatId);
				// Saving only for a non-null, non-zero count skips a write for a chat that is
				// already read.
				if (contact != null && contact.unreadCount != null && contact.unreadCount.intValue() != 0) {
					contact.unreadCount = 0;
					contact.save();
				}
				if (hadUnread) {
					// chatId must parse as a long; a non-numeric id throws NumberFormatException
					// here.
					TalkManager.INSTANCE.sendReadReport(Long.parseLong(chatId));
				}
				TalkManager.INSTANCE.broadcastSessionUpdate();
			}

			@Override
			public void onDbOperationFinishInUI() {
			}
		});
	}
}
