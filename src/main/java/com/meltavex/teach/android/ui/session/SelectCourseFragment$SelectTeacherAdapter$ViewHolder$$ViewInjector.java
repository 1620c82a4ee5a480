/*
 * Binds a row holder of the course list to its three child views and unbinds it. inject finds the
 * course name and teaching method text views and the check box by id, as required views, and casts
 * each to the field's type. reset sets all three fields back to null.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class SelectCourseFragment$SelectTeacherAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SelectCourseFragment.SelectTeacherAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.course_name, "field 'mCourseName'");
        target.mCourseName = (TextView) view;

        view = finder.findRequiredView(source, R.id.teach_method, "field 'mTeachMethod'");
        target.mTeachMethod = (TextView) view;

        view = finder.findRequiredView(source, R.id.course_checked, "field 'mCourseChecked'");
        target.mCourseChecked = (CheckBox) view;

    }

    public static void reset(SelectCourseFragment.SelectTeacherAdapter.ViewHolder target) {
        target.mCourseName = null;
        target.mTeachMethod = null;
        target.mCourseChecked = null;

    }
}
