/*
 * Connects the grid cell holder's two fields, the image view and its wrapping layout, to views
 * inside a cell by id through the ButterKnife finder; reset nulls both again.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class TeacherPhotoImageAdapter$ViewHolder$$ViewInjector
{
    public TeacherPhotoImageAdapter$ViewHolder$$ViewInjector()
    {
    }

    public static void inject(ButterKnife.Finder finder, TeacherPhotoImageAdapter$ViewHolder target, Object source) {
        target.mTeacherPhotoImageItemAiv = (AutoAttachRecyclingImageView)finder.findRequiredView(source, 2131231460, "field 'mTeacherPhotoImageItemAiv'");
        target.mTeacherPhotoImageItemLl = (LinearLayout)finder.findRequiredView(source, 2131231459, "field 'mTeacherPhotoImageItemLl'");
    }

    /**
     * Nulls every field that inject sets; keep the two methods in step.
     */
    public static void reset(TeacherPhotoImageAdapter$ViewHolder target) {
        target.mTeacherPhotoImageItemAiv = null;
        target.mTeacherPhotoImageItemLl = null;
    }
}
