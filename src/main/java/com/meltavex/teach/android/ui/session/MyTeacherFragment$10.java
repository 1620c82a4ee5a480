/*
 * Ends the list's pull-to-refresh state; finishRefresh posts it to the UI handler after each
 * teacher-list response.
 */
package com.meltavex.teach.android.ui.session;

//刷新列表结束
class MyTeacherFragment$10 implements Runnable{
    final MyTeacherFragment fragment;

    MyTeacherFragment$10(MyTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.mMyTeacherListView.refreshComplete();
    }
}
