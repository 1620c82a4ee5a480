/*
 * Fills a course row's ViewHolder with the row's name label and checkbox, found by id in the row
 * view; reset clears both, and a missing view fails injection.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BuyCoursePackageFragment$ViewHolder$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, BuyCoursePackageFragment$ViewHolder target, Object source)
    {
        target.mCourseName = (TextView)finder.findRequiredView(source, 2131230972, "field 'mCourseName'");
        target.mCourseChecked = (CheckBox)finder.findRequiredView(source, 2131231575, "field 'mCourseChecked'");
    }

    public static void reset(BuyCoursePackageFragment$ViewHolder target)
    {
        target.mCourseName = null;
        target.mCourseChecked = null;
    }
}
