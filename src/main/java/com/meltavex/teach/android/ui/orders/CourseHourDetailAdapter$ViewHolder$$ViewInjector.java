/*
 * Binds and unbinds the five views of a CourseHourDetailAdapter.ViewHolder through ButterKnife.
 * inject looks each view up by id in the source object o via the Finder and casts it to the
 * field's type. reset nulls the same fields so the holder drops its view references.
 */
package com.meltavex.teach.android.ui.orders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class CourseHourDetailAdapter$ViewHolder$$ViewInjector
{
    public static void inject(final Finder finder, final com.meltavex.teach.android.ui.orders.CourseHourDetailAdapter.ViewHolder viewHolder, final Object o) {
        viewHolder.mDate = (TextView)finder.findRequiredView(o, 2131231002, "field 'mDate'");
        viewHolder.mDuring = (TextView)finder.findRequiredView(o, 2131230944, "field 'mDuring'");
        viewHolder.mStatus = (TextView)finder.findRequiredView(o, 2131231003, "field 'mStatus'");
        viewHolder.mShowCanClickIcon = (ImageView)finder.findRequiredView(o, 2131231004, "field 'mShowCanClickIcon'");
        viewHolder.mCourseHourDetailLayout = (LinearLayout)finder.findRequiredView(o, 2131231001, "field 'mCourseHourDetailLayout'");
    }
    
    public static void reset(final com.meltavex.teach.android.ui.orders.CourseHourDetailAdapter.ViewHolder viewHolder) {
        viewHolder.mDate = null;
        viewHolder.mDuring = null;
        viewHolder.mStatus = null;
        viewHolder.mShowCanClickIcon = null;
        viewHolder.mCourseHourDetailLayout = null;
    }
}
