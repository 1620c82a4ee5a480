/*
 * Gets the contact for currentChatId from Contact.getContact, using the user name and avatar given
 * at construction, and stores it on the fragment. Once the database step finishes, its user name
 * is shown in the title.
 */
package com.meltavex.teach.android.ui.chat;

import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;

class ChatContentFragment$5 extends SampleDBUIRequest {
    ChatContentFragment$5(final ChatContentFragment chatContentFragment, String userName, 
			String userAvatar) {
    	super();
    	this.fragment = chatContentFragment;
    	this.userName = userName;
    	this.userAvatar = userAvatar;
    }

    final ChatContentFragment fragment;
    final String userName;
    final String userAvatar;
    
    @Override
    public void dbOperation() {
        fragment.contact = Contact.getContact(ChatContentFragment.currentChatId, userName, userAvatar);
    }

    @Override
    public void onDbOperationFinishInUI() {
        fragment.rightTitleView.setText(fragment.contact.userName);
    }
}
