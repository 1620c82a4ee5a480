/*
 * Sets the title to the contact's user name, falling back to userId when the name is null or
 * empty.
 */
package com.meltavex.teach.android.ui.chat;

import android.text.TextUtils;

class ChatContentFragment$20$1 implements Runnable {
        final ChatContentFragment$20 parent;

        ChatContentFragment$20$1(ChatContentFragment$20 chatContentFragment$20) {
            this.parent = chatContentFragment$20;
        }

        @Override
        public void run() {
            String str = parent.fragment.contact.userName;
            parent.fragment.rightTitleView.setText(TextUtils.isEmpty(str)? parent.fragment.contact.userId : str);
        }
    }
