/*
 * Selects the position equal to the number of history messages just added, then stops the refresh
 * indicator.
 */
package com.meltavex.teach.android.ui.chat;

class ChatContentFragment$14$1 implements Runnable {
        final ChatContentFragment$14 parent;

        ChatContentFragment$14$1(ChatContentFragment$14 chatContentFragment$14) {
            this.parent = chatContentFragment$14;
        }

        @Override
        public void run() {
        	parent.fragment.messageListView.setSelection(parent.list.size());
        	parent.fragment.setRefreshing(false);
        }
    }
