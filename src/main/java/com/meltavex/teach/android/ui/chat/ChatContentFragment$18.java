/*
 * Reloads chat history when a broadcast's reload_session_id equals currentChatId; a missing or
 * empty extra, or another chat's id, does nothing.
 */
package com.meltavex.teach.android.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ChatContentFragment$18 extends BroadcastReceiver {
    ChatContentFragment$18(final ChatContentFragment chatContentFragment) {
		this.fragment = chatContentFragment;
    }

    final ChatContentFragment fragment;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String stringExtra = intent.getStringExtra("reload_session_id");
        if (!TextUtils.isEmpty(stringExtra) && stringExtra.equals(ChatContentFragment.currentChatId)) {
            fragment.loadHistory();
        }
    }
}
