/*
 * The click handler for a row's comment button chooses what to open from two flags on the captured
 * teacher. It opens CommentFragment with only the teacher id, or CommentFragment with an extra
 * type and a fixed text, or shows only a toast.
 */
package com.meltavex.teach.android.fragment.personal;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;

class TeacherManagerFragment$TeacherAdapter$2 implements View.OnClickListener {
    final TeacherManagerFragment$TeacherAdapter adapter;
    final TeacherItem teacher;
    
    TeacherManagerFragment$TeacherAdapter$2(TeacherManagerFragment$TeacherAdapter adapter, TeacherItem item) {
        this.adapter = adapter;
        teacher = item;
    }

    @Override
    public void onClick(View v) {
                    Bundle args = new Bundle();
                    // hasPackage takes precedence over addedMe. With hasPackage 1 and addedMe 1,
                    // the first branch runs and no type is set. With hasPackage 0 and addedMe 1,
                    // the second branch runs. With both 0, only the toast shows.
                    if (teacher.hasPackage == 1) {
                        args.putLong("teacher_id", teacher.sessionId);
                        TerminalActivity.startFragment(adapter.fragment.getActivity(),
                                CommentFragment.class, args);
                    } else if (teacher.addedMe == 1) {
                        args.putLong("teacher_id", teacher.sessionId);
                        args.putInt("type", 20);
                        args.putString("comment_type_content", "老师邀请");
                        TerminalActivity.startFragment(adapter.fragment.getActivity(), CommentFragment.class,
                                args);
                    } else {
                        AppMethods.showToast(2131427519);
                    }
    }
}
