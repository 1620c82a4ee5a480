/*
 * The negative-button handler of the delete confirmation has an empty onClick body, so no delete
 * request is sent from it.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.View;

class TeacherManagerFragment$TeacherAdapter$7 implements View.OnClickListener {
    final TeacherManagerFragment$TeacherAdapter adapter;

    TeacherManagerFragment$TeacherAdapter$7(TeacherManagerFragment$TeacherAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
