/*
 * Posted to the UI handler by finishRefresh so that the list view's refresh state is ended on that
 * handler's thread.
 */
package com.meltavex.teach.android.fragment.teacher;

class SelectTeacherFragment$4 implements Runnable {
    final SelectTeacherFragment fragment;

    SelectTeacherFragment$4(SelectTeacherFragment selectTeacherFragment) {
        this.fragment = selectTeacherFragment;
    }

    @Override
    public void run() {
        this.fragment.mMyTeacherListview.refreshComplete();
    }
}
