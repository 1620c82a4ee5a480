/*
 * Runs through the UI handler when a successful reply carries no teachers. It empties the adapter
 * and expands the empty-list header to full size.
 */
package com.meltavex.teach.android.fragment.personal;

import java.util.ArrayList;

class TeacherManagerFragment$5$2 implements Runnable {
    final TeacherManagerFragment$5 owner;

    TeacherManagerFragment$5$2(TeacherManagerFragment$5 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
                                owner.fragment.teacherAdapter.setTeachers(new ArrayList());
                                owner.fragment.showHeaderView();
    }
}
