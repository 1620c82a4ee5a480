/*
 * Opens the manage-teacher dialog when a list row is long-pressed, first turning the list position
 * into an adapter index.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;
import android.widget.AdapterView;

//长按显示出弹出删除 事件
class MyTeacherFragment$1 implements AdapterView.OnItemLongClickListener{
    final MyTeacherFragment fragment;

    MyTeacherFragment$1(MyTeacherFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent,View view, int position, long id){
        position += 2 - ((android.widget.ListView) parent).getHeaderViewsCount(); // the list's own header count
        // If the list reports one header, a press at position 1 becomes 2 and maps to item 0,
        // while the header at position 0 becomes 1 and is skipped.
        if (position >= 2) {
            fragment.showTeacherDialog((TeacherItem)fragment.teacherAdapter.getItem(position - 2));
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
