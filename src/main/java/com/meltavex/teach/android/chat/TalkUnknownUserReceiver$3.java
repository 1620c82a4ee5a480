/*
 * Builds a chat contact from an id, name and avatar url in the SDK request's database step. Then,
 * in onDbOperationFinishInUI, it sends it as an app-wide broadcast with action "reload_contact"
 * and the contact in the "contact" extra.
 */
package com.meltavex.teach.android.chat;

import android.content.Intent;

import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.eventhandler.DBInUiRequest;
import com.meltavex.teach.android.app.TeachApplication;

class TalkUnknownUserReceiver$3 extends DBInUiRequest {
    TalkUnknownUserReceiver$3(TalkUnknownUserReceiver receiver, Object object, String userId, String userName, String headUrl) {

        // reloadContact passes null here; the fields, not the arg, carry the contact data.
        super(object);
        this.receiver = receiver;
        this.userId = userId;
        this.userName = userName;
        this.userHeadUrl = headUrl;
    }

    @Override
    public Object dbOperation(Object object) {
        return loadContact(object);
    }

    public Contact loadContact(Object arg) {
        return Contact.getContact(userId, userName, userHeadUrl);
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        broadcastContact(arg, (Contact) result);
    }


    public void broadcastContact(Object arg, Contact contact) {
        Intent intent = new Intent("reload_contact");
        intent.putExtra("contact", contact);
        TeachApplication.getInstance().sendBroadcast(intent);
    }


    
    final TalkUnknownUserReceiver receiver;
    final String userId;
    final String userName;
    final String userHeadUrl;

}
