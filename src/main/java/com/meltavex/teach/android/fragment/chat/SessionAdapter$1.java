/*
 * Click listener for one session row that opens the chat screen for that session's sid, using the
 * adapter's context.
 */
package com.meltavex.teach.android.fragment.chat;

import android.view.View;

import com.meltavex.sdk.talk.db.module.Session;

class SessionAdapter$1 implements View.OnClickListener {
    final SessionAdapter owner;
    final Session session;

    SessionAdapter$1(SessionAdapter adapter, Session session) {
        owner = adapter;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        ChatContentFragment.startChat(owner.mContext, session.sid);
    }
}
