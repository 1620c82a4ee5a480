/*
 * Keeps a course row's name label and checkbox, which ButterKnife binds from the row view in the
 * constructor so getView can reuse them.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class BuyCoursePackageFragment$ViewHolder
{

    @InjectView(2131231575)
    CheckBox mCourseChecked;

    @InjectView(2131230972)
    TextView mCourseName;

    BuyCoursePackageFragment$ViewHolder(View view)
    {
        ButterKnife.inject(this, view);
    }
}
