/*
 * Copies the fragment's teacher list into the adapter, then shows the empty-state header for 0
 * items or collapses it for 1 or more; refreshList posts it to the UI handler.
 */
package com.meltavex.teach.android.ui.session;

//刷新的代码更新，空白的页面
class MyTeacherFragment$6 implements Runnable{
    final MyTeacherFragment fragment;

    MyTeacherFragment$6(MyTeacherFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run(){
        fragment.teacherAdapter.replaceItems(fragment.teacherItems);
        if (fragment.teacherItems.size() > 0) {
            fragment.hideEmptyLayout();
        }else{
            fragment.showEmptyLayout();
        }
    }
}
