/*
 * Runnable that sets the owning adapter's list selection to the value returned by the list's
 * getBottom().
 */
package com.meltavex.teach.android.fragment.chat;

class ChatMessageAdapter$1 implements Runnable {
    final ChatMessageAdapter owner;

    ChatMessageAdapter$1(ChatMessageAdapter adapter) {
        owner = adapter;
    }

    public void run() {
        owner.listView.setSelection(owner.listView.getBottom());
    }
}
