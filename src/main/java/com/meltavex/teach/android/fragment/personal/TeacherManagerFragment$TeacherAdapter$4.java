/*
 * The click handler for a row's delete icon. It first stores the row's bind-time position in the
 * fragment's selectedPosition, which the later list removal reads. It then asks for confirmation
 * before anything is deleted.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.View;

import com.meltavex.teach.android.fragment.teacher.TeacherItem;

class TeacherManagerFragment$TeacherAdapter$4 implements View.OnClickListener {
    final TeacherManagerFragment$TeacherAdapter adapter;
    final int position;
    final TeacherItem teacher;

    TeacherManagerFragment$TeacherAdapter$4(TeacherManagerFragment$TeacherAdapter adapter, int position, TeacherItem item) {
        this.adapter = adapter;
        this.position = position;
        teacher = item;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.selectedPosition = position;
        adapter.showDeleteDialog(teacher);
    }
}
