/*
 * Runs through the UI handler after a successful reply with a non-empty data array. It collapses
 * the empty-list header, then shows the parsed teachers; if parsing yields none, the old rows
 * stay.
 */
package com.meltavex.teach.android.fragment.personal;

import java.util.ArrayList;

class TeacherManagerFragment$5$1 implements Runnable {
    final TeacherManagerFragment$5 owner;
    final ArrayList items;

    TeacherManagerFragment$5$1(TeacherManagerFragment$5 owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.fragment.hideHeaderView();
        if (items.size() > 0) {
            owner.fragment.teacherAdapter.setTeachers(items);
        }
    }
}
