/*
 * Removes the deleted teacher from the adapter's live list at the index saved in selectedPosition.
 * It then calls closeAllExcept(null), shows the empty header if no rows are left, and announces
 * the change. For example, with three rows and index 1 removed, the old third row becomes index 1.
 */
package com.meltavex.teach.android.fragment.personal;

class TeacherManagerFragment$TeacherAdapter$8$1 implements Runnable {
    final TeacherManagerFragment$TeacherAdapter$8 owner;

    TeacherManagerFragment$TeacherAdapter$8$1(TeacherManagerFragment$TeacherAdapter$8 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
                                            owner.adapter.fragment.teacherAdapter.getTeachers().remove(owner.adapter.fragment.selectedPosition);
                                            owner.adapter.closeAllExcept(null);
                                            if (owner.adapter.fragment.teacherAdapter.getCount() == 0) {
                                                owner.adapter.fragment.showHeaderView();
                                            }
                                            owner.adapter.fragment.teacherAdapter.notifyDataSetChanged();
    }
}
