/*
 * Positive-button listener for the enrollment dialog; it opens a chat with the group class's
 * teacher.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.ui.chat.ChatContentFragment;
import com.meltavex.teach.android.view.TeachDialog;

class PersonalPopularGroupClassDetailFragment$2$1$1 implements View.OnClickListener {
    final PersonalPopularGroupClassDetailFragment$2$1 owner;
    final TeachDialog val$dialog;

    PersonalPopularGroupClassDetailFragment$2$1$1(PersonalPopularGroupClassDetailFragment$2$1 personalPopularGroupClassDetailFragment$2$1, TeachDialog teachDialog) {
        this.owner = personalPopularGroupClassDetailFragment$2$1;
        this.val$dialog = teachDialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog captured when this listener was built is dismissed before the chat screen
        // starts.
        this.val$dialog.dismiss();
        Bundle bundle = new Bundle();
        // The chat target is read from groupClass, as filled by the last detail response, not from
        // the fragment's teacherId field. The id is passed as a string.
        bundle.putString("chat_id", String.valueOf(this.owner.owner.fragment.groupClass.getTeacherId()));
        bundle.putString("chat_name", this.owner.owner.fragment.groupClass.getTeacherName());
        bundle.putString("chat_head_url", this.owner.owner.fragment.groupClass.getTeacherHeadUrl());
        ChatContentFragment.startChatActivity(this.owner.owner.fragment.getActivity(), bundle);
    }
}
