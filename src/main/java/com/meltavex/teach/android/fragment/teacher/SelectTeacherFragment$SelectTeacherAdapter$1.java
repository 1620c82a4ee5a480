/*
 * Row click handler that returns the chosen teacher to the caller: it packs the teacher's id, name
 * and head image URL into a bundle under the "teacher" extra, sets the result and closes the
 * activity.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SelectTeacherFragment$SelectTeacherAdapter$1 implements View.OnClickListener {
    final SelectTeacherFragment$SelectTeacherAdapter adapter;
    final TeacherItem item;

    SelectTeacherFragment$SelectTeacherAdapter$1(SelectTeacherFragment$SelectTeacherAdapter selectTeacherAdapter, TeacherItem teacherItem) {
        this.adapter = selectTeacherAdapter;
        this.item = teacherItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("teacher_id", this.item.sessionId);
        bundle.putString("teacher_name", this.item.name);
        bundle.putString("teacher_head", this.item.headUrl);
        intent.putExtra("teacher", bundle);
        // The result code -1 equals Activity.RESULT_OK.
        this.adapter.fragment.getActivity().setResult(-1, intent);
        this.adapter.fragment.getActivity().finish();
    }
}
