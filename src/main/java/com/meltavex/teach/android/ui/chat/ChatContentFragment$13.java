/*
 * Opens the teacher detail screen for the current chat, passing currentChatId parsed as a long
 * under teacher_id; a non-numeric id throws NumberFormatException before anything opens.
 */
package com.meltavex.teach.android.ui.chat;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;

class ChatContentFragment$13 implements View.OnClickListener {
	final ChatContentFragment fragment;

	ChatContentFragment$13(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("teacher_id",Long.parseLong(ChatContentFragment.currentChatId));
        TerminalActivity.startFragment(fragment.getActivity(), TeacherDetailInformationFragment.class, bundle);
    }
}
