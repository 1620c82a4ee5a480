/*
 * Fills a list row's holder with its avatar image, name text, info text and bottom divider found
 * in the row view, and nulls all four in reset so the holder keeps no views.
 */
package com.meltavex.teach.android.ui.session;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

public class MyTeacherFragment$SelectTeacherAdapter$ViewHolder$$ViewInjector
{

    public static void inject(final ButterKnife.Finder finder, final MyTeacherFragment$SelectTeacherAdapter$ViewHolder target, Object source)
    {
        // findRequiredView fails with the quoted field name when a view is absent, so all four ids
        // must exist in the row layout used by the adapter.
        target.mTeacherHead = (RoundedImageView)finder.findRequiredView(source, R.id.student_head, "field 'mTeacherHead'");
        target.mTeacherName = (TextView)finder.findRequiredView(source, R.id.student_name, "field 'mTeacherName'");
        target.mTeacherInfo = (TextView)finder.findRequiredView(source, R.id.student_username, "field 'mTeacherInfo'");
        target.mBottomDivider = finder.findRequiredView(source, R.id.bottom_divider, "field 'mBottomDivider'");
    }

    public static void reset(MyTeacherFragment$SelectTeacherAdapter$ViewHolder holder)
    {
        holder.mTeacherHead = null;
        holder.mTeacherName = null;
        holder.mTeacherInfo = null;
        holder.mBottomDivider = null;
    }
}
