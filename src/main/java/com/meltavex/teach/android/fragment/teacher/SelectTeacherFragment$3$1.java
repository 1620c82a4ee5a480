/*
 * Runs on the UI thread after a successful server reply, copying the fragment's new teachers list
 * into the adapter and showing the empty header when that list is empty, hiding it otherwise.
 */
package com.meltavex.teach.android.fragment.teacher;

class SelectTeacherFragment$3$1 implements Runnable {
    final SelectTeacherFragment$3 response;

    SelectTeacherFragment$3$1(SelectTeacherFragment$3 selectTeacherFragmentResponse) {
        this.response = selectTeacherFragmentResponse;
    }

    @Override
    public void run() {
        this.response.fragment.adapter.setItems(this.response.fragment.teachers);
        if (this.response.fragment.teachers.size() > 0) {
            this.response.fragment.hideHeader();
        } else {
            this.response.fragment.showHeader();
        }
    }
}
