/*
 * The click handler for the empty-list header's button opens the home activity on tab index 0,
 * passing null as the third argument.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.View;

import com.meltavex.teach.android.activity.HomeActivity;

class TeacherManagerFragment$2
    implements View.OnClickListener
{
    final TeacherManagerFragment fragment;

    TeacherManagerFragment$2(TeacherManagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        HomeActivity.startWithTab(fragment.getActivity(), 0, null);
    }
}
