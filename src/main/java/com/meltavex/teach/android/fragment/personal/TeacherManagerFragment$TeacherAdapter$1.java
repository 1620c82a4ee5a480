/*
 * The click handler for a row's buy button. It puts the row's TeacherItem into a Bundle under the
 * key teacher as a Serializable, and opens BuyCoursePackageFragment in TerminalActivity with those
 * arguments. The item is captured when the row is bound, so each click uses that row's teacher.
 */
package com.meltavex.teach.android.fragment.personal;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.personal.addcourse.BuyCoursePackageFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;

class TeacherManagerFragment$TeacherAdapter$1 implements View.OnClickListener {
    final TeacherManagerFragment$TeacherAdapter adapter;
    final TeacherItem teacher;

    TeacherManagerFragment$TeacherAdapter$1(TeacherManagerFragment$TeacherAdapter adapter, TeacherItem item) {
        this.adapter = adapter;
        teacher = item;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher);
        TerminalActivity.startFragment(adapter.fragment.getActivity(),
                BuyCoursePackageFragment.class, args);
    }
}
