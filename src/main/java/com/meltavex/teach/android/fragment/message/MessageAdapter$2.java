/*
 * Click listener for a row's swipe button container; it keeps the adapter, but its click handler
 * performs no action.
 */
package com.meltavex.teach.android.fragment.message;

import android.view.View;

class MessageAdapter$2 implements View.OnClickListener {
    final MessageAdapter adapter;

    MessageAdapter$2(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
