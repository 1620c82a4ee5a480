/*
 * Handles the cancel button of the manage-teacher dialog; the listener itself does nothing and
 * deletes nothing.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;

//弹出选择框"取消"
class MyTeacherFragment$4 implements View.OnClickListener{
    final MyTeacherFragment fragment;

    MyTeacherFragment$4(MyTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
    }
}
