/*
 * Runs on the UI thread after the appointment list loads. It closes the progress dialog, then
 * either opens course selection for the current teacher or, with no items, shows a message that
 * courses must be added before booking.
 */
package com.meltavex.teach.android.ui.chat;

import android.os.Bundle;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.session.NewSelectCourseFragment;

class ChatContentFragment$2$1 implements Runnable {
        final ChatContentFragment$2 parent;

        ChatContentFragment$2$1(ChatContentFragment$2 chatContentFragment$2) {
            this.parent = chatContentFragment$2;
        }

        @Override
        public void run() {
            parent.fragment.dialog.dismiss();
            if(parent.fragment.pendingMessages.size() > 0){
                Bundle bundle = new Bundle();
                bundle.putLong("teacher_id", Long.parseLong(ChatContentFragment.currentChatId));
                // teacher_id is always passed, but the courses and the hasMore count are attached
                // only when contact is set.
                if (parent.fragment.contact != null) {
                    bundle.putSerializable("courses", parent.fragment.pendingMessages);
                    bundle.putInt("hasMore", parent.fragment.pendingCount);
                }
                TerminalActivity.startFragment(parent.fragment.getActivity(), NewSelectCourseFragment.class, bundle);
            } else {
                AppMethods.showMessage("添加课程后才能约课哦");
            }
        }
    }
