/*
 * Ends the pull-to-refresh through the UI handler. It is posted after every server reply, whether
 * successful or not.
 */
package com.meltavex.teach.android.fragment.personal;

class TeacherManagerFragment$5$3 implements Runnable {
    final TeacherManagerFragment$5 owner;

    TeacherManagerFragment$5$3(TeacherManagerFragment$5 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
                owner.fragment.mTeacherList.refreshComplete();
            }
}
