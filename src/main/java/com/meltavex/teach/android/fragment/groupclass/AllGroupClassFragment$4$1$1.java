/*
 * Positive-button handler of the enrollment-ended dialog: it dismisses the dialog and opens a chat
 * with the class's teacher.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.fragment.chat.ChatContentFragment;
import com.meltavex.teach.android.view.TeachDialog;

class AllGroupClassFragment$4$1$1 implements View.OnClickListener {
    final AllGroupClassFragment$4$1 outer;
    final TeachDialog dialog;

    AllGroupClassFragment$4$1$1(AllGroupClassFragment$4$1 outer, TeachDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        Bundle bundle = new Bundle();
        // The teacher id is passed as text, e.g. 1024 becomes "1024"; name and head URL come from
        // the GroupClass the enrollment check was made for.
        bundle.putString("chat_id", String.valueOf(outer.outer.groupClass.getTeacherId()));
        bundle.putString("chat_name", outer.outer.groupClass.getTeacherName());
        bundle.putString("chat_head_url", outer.outer.groupClass.getTeacherHeadUrl());
        ChatContentFragment.start2(outer.outer.fragment.getActivity(), bundle);
    }
}
