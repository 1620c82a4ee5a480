/*
 * The click handler for the title bar's left icon finishes the hosting activity, which closes this
 * screen with it.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.View;

class TeacherManagerFragment$3
    implements View.OnClickListener
{
    final TeacherManagerFragment fragment;

    TeacherManagerFragment$3(TeacherManagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getActivity().finish();
    }
}
