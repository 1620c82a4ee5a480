/*
 * Runnable that selects the row just past the list's last visible position, moving the list down
 * one row.
 */
package com.meltavex.teach.android.fragment.chat;

class ChatMessageAdapter$4 implements Runnable {
    final ChatMessageAdapter owner;

    ChatMessageAdapter$4(ChatMessageAdapter adapter) {
        owner = adapter;
    }

    public void run() {
        owner.listView.setSelection(owner.listView.getLastVisiblePosition() + 1);
    }
}
