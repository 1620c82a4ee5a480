/*
 * Handles the delete button of the manage-teacher dialog for the one teacher it was built with.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;

import com.meltavex.teach.android.view.TeachDialog;

//弹出选择框 删除
class MyTeacherFragment$3 implements View.OnClickListener{
    final MyTeacherFragment fragment;
    final TeacherItem item;
    final TeachDialog dialog;

    MyTeacherFragment$3(MyTeacherFragment fragment, TeacherItem item, TeachDialog dialog)
    {
        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        fragment.deleteTeacher(this.item);
        // The dialog closes at once because deleteTeacher only starts the request; the progress
        // dialog stays until the server answers.
        this.dialog.dismiss();
    }
}
