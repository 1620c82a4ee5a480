/*
 * The click handler for a row's basic info area. It opens TeacherDetailInformationFragment in
 * TerminalActivity, passing the teacher's sessionId as a long under teacher_id. This is the same
 * value the adapter returns as the row's item id and that the delete request sends.
 */
package com.meltavex.teach.android.fragment.personal;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;

class TeacherManagerFragment$TeacherAdapter$5 implements View.OnClickListener {
    final TeacherManagerFragment$TeacherAdapter adapter;
    final TeacherItem teacher;

    TeacherManagerFragment$TeacherAdapter$5(TeacherManagerFragment$TeacherAdapter adapter, TeacherItem item) {
        this.adapter = adapter;
        teacher = item;
    }

    @Override
    public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putLong("teacher_id", teacher.sessionId);
                    TerminalActivity.startFragment(adapter.fragment.getActivity(), TeacherDetailInformationFragment.class,
                            args);
    }
}
