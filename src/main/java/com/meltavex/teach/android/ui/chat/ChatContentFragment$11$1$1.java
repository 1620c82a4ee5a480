/*
 * Fixed volume table, filled once at construction and read by the recording listener on each
 * volume change. Levels 1 to 6 rise steadily to full scale.
 */
package com.meltavex.teach.android.ui.chat;

import android.util.SparseIntArray;

/**
 * Maps recorder volume levels 1 to 6 onto display values from 0 to 100.
 */
class ChatContentFragment$11$1$1 extends SparseIntArray {
        final ChatContentFragment$11$1 parent;

        ChatContentFragment$11$1$1(ChatContentFragment$11$1 chatContentFragment11$1, int size) {
            // The caller passes 6, which matches the six entries put below.
            super(size);
            this.parent = chatContentFragment11$1;
            put(1, 0);
            put(2, 20);
            put(3, 50);
            put(4, 70);
            put(5, 90);
            put(6, 100);
        }
    }
