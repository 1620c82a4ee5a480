/*
 * Applies a contact update broadcast to this chat. When the serialized contact's userId equals
 * currentChatId, it becomes the fragment's contact, the adapter refreshes it, and the title update
 * runs on the UI thread. Updates for other users are ignored.
 */
package com.meltavex.teach.android.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.sdk.talk.db.module.Contact;

class ChatContentFragment$20 extends BroadcastReceiver {
	final ChatContentFragment fragment;

	ChatContentFragment$20(ChatContentFragment chatContentFragment) {
        super();
        this.fragment = chatContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Contact contact = (Contact) intent.getSerializableExtra("contact");
        if (ChatContentFragment.currentChatId.equals(contact.userId)) {
            fragment.contact = contact;
            fragment.messageAdapter.refreshContact(contact);
            fragment.getActivity().runOnUiThread(new ChatContentFragment$20$1(this));
        }
    }
}
