/*
 * Scrolls the message list by passing the list view's getBottom value to setSelection.
 */
package com.meltavex.teach.android.ui.chat;

class ChatContentFragment$17$1 implements Runnable {
        final ChatContentFragment$17 parent;

        ChatContentFragment$17$1(ChatContentFragment$17 chatContentFragment$17) {
            this.parent = chatContentFragment$17;
        }

        @Override
        public void run() {
            parent.fragment.messageListView.setSelection(parent.fragment.messageListView.getBottom());
        }
    }
