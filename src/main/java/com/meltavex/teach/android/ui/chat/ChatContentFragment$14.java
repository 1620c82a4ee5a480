/*
 * Adds a page of history messages to the adapter, then posts ChatContentFragment$14$1 to run 20 ms
 * later, which sets the selection and ends refreshing.
 */
package com.meltavex.teach.android.ui.chat;

import com.meltavex.mobile.android.utils.AppInfo;

import java.util.List;

class ChatContentFragment$14 implements Runnable {
	ChatContentFragment$14(final ChatContentFragment chatContentFragment, final List val$list_) {
        this.fragment = chatContentFragment;
        this.list = val$list_;
    }

    final ChatContentFragment fragment;
    
    final List list;
    

    @Override
    public void run() {
        fragment.messageAdapter.addHistoryMessages(list);
        AppInfo.getMainHandler().postDelayed(new ChatContentFragment$14$1(this), 20L);
    }
}
