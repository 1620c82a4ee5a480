/*
 * Fills the photo grid cell holder's two fields from an inflated cell view by id lookup and cast,
 * and reset clears them again. It runs from the holder's constructor through ButterKnife.inject
 * and fails if either id is absent from the cell.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class TeacherPhotoImageAdapter$ViewHolder$$ViewInjector
{
    public static void inject(Finder finder, TeacherPhotoImageAdapter$ViewHolder target, Object source)
    {
        target.mTeacherPhotoImageItemAiv = ((AutoAttachRecyclingImageView)finder.findRequiredView(source, 2131231646, "field 'mTeacherPhotoImageItemAiv'"));
        target.mTeacherPhotoImageItemLl = ((LinearLayout)finder.findRequiredView(source, 2131231645, "field 'mTeacherPhotoImageItemLl'"));
    }

    public static void reset(TeacherPhotoImageAdapter$ViewHolder target)
    {
        target.mTeacherPhotoImageItemAiv = null;
        target.mTeacherPhotoImageItemLl = null;
    }
}
