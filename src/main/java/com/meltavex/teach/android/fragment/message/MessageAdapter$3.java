/*
 * Click listener for a row's delete icon. It passes the message bound to that row to the adapter's
 * deleteMessage, which asks the server to delete it.
 */
package com.meltavex.teach.android.fragment.message;

import android.view.View;

import com.meltavex.teach.android.dao.module.PushMessage;

class MessageAdapter$3 implements View.OnClickListener {
    final MessageAdapter adapter;
    final PushMessage message;

    MessageAdapter$3(MessageAdapter messageAdapter, PushMessage pushMessage) {
        this.adapter = messageAdapter;
        this.message = pushMessage;
    }

    @Override
    public void onClick(View v) {
        this.adapter.deleteMessage(this.message);
    }
}
