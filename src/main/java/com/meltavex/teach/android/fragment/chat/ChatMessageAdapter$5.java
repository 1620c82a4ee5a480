/*
 * Database request that refreshes speaker data after a contact changes. On the database side it
 * reloads the speaker of every chat item whose speaker equals the given contact. Afterwards, on
 * the UI side, it tells the adapter to redraw its rows.
 */
package com.meltavex.teach.android.fragment.chat;

import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.teach.android.fragment.chat.item.ChatItem;

import java.util.List;

class ChatMessageAdapter$5 extends SampleDBUIRequest {
    final ChatMessageAdapter owner;
    final Contact contact;

    ChatMessageAdapter$5(ChatMessageAdapter adapter, Contact contact) {
        super();
        owner = adapter;
        this.contact = contact;
    }

    @Override
    public void dbOperation() {
        // This iterates the adapter's live items list off the UI thread, so it reads whatever the
        // list holds at that moment.
        for (ChatItem item : (List<ChatItem>) owner.items) {
            if (item.model.getSpeaker().equals(contact)) {
                item.model.getSpeaker().reload();
            }
        }
    }

    @Override
    public void onDbOperationFinishInUI() {
        owner.notifyDataSetChanged();
    }
}
