/*
 * The click handler attached to each row's swipe button area has an empty onClick body and touches
 * no state.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.View;

class TeacherManagerFragment$TeacherAdapter$3 implements View.OnClickListener {
    final TeacherManagerFragment$TeacherAdapter adapter;

    TeacherManagerFragment$TeacherAdapter$3(TeacherManagerFragment$TeacherAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
