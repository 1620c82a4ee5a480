/*
 * Holds the three widgets of one course row so that a reused row view can be refilled without
 * looking the widgets up again.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

class SelectCourseFragment$SelectTeacherAdapter$ViewHolder
{

    @InjectView(R.id.course_checked)
    CheckBox mCourseChecked;

    @InjectView(R.id.course_name)
    TextView mCourseName;

    @InjectView(R.id.teach_method)
    TextView mTeachMethod;

    final SelectCourseFragment$SelectTeacherAdapter adapter;

    SelectCourseFragment$SelectTeacherAdapter$ViewHolder(SelectCourseFragment$SelectTeacherAdapter adapter, View view)
    {
        this.adapter = adapter;
        // Binding happens here, so a holder is ready as soon as it is built, and the view must
        // contain all three ids.
        ButterKnife.inject(this, view);
    }
}
