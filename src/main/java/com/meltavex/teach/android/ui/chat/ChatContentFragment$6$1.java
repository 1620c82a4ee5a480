/*
 * Runnable nested in another listener that reaches the list view through its parent's fragment. It
 * reads the view's bottom only when the runnable executes.
 */
package com.meltavex.teach.android.ui.chat;

class ChatContentFragment$6$1 implements Runnable {
        final ChatContentFragment$6 parent;

        ChatContentFragment$6$1(ChatContentFragment$6 chatContentFragment$6) {
            this.parent = chatContentFragment$6;
        }

        @Override
        public void run() {
            // Passes the list view's bottom coordinate to setSelection.
            parent.fragment.messageListView.setSelection(parent.fragment.messageListView.getBottom());
        }
    }
