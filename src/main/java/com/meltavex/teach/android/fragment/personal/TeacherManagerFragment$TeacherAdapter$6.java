/*
 * The positive-button handler of the delete confirmation. It dismisses the confirmation dialog
 * before calling deleteTeacher, which then shows the progress dialog and sends the delete request.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.View;

import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.view.TeachDialog;

class TeacherManagerFragment$TeacherAdapter$6 implements View.OnClickListener {
    final TeacherManagerFragment$TeacherAdapter adapter;
    final TeachDialog dialog;
    final TeacherItem teacher;

    TeacherManagerFragment$TeacherAdapter$6(TeacherManagerFragment$TeacherAdapter adapter, TeachDialog dialog, TeacherItem item) {
        this.adapter = adapter;
        this.dialog = dialog;
        teacher = item;
    }

    @Override
    public void onClick(View v) {
                    dialog.dismiss();
                    adapter.deleteTeacher(teacher);
    }
}
