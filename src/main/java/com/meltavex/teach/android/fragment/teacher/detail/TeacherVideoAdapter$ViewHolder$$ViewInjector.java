/*
 * Connects the video cell holder's cover image and its "look more" overlay to views in a cell by
 * id through the ButterKnife finder; reset nulls both.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class TeacherVideoAdapter$ViewHolder$$ViewInjector
{
    public TeacherVideoAdapter$ViewHolder$$ViewInjector()
    {
    }

    public static void inject(ButterKnife.Finder finder, TeacherVideoAdapter$ViewHolder target, Object source) {
        target.mVideoCover = (RoundedImageView)finder.findRequiredView(source, 2131231819, "field 'mVideoCover'");
        target.mLookMoreVideoFl = (FrameLayout)finder.findRequiredView(source, 2131231820, "field 'mLookMoreVideoFl'");
    }

    /**
     * Must clear each field that inject sets.
     */
    public static void reset(TeacherVideoAdapter$ViewHolder target) {
        target.mVideoCover = null;
        target.mLookMoreVideoFl = null;
    }
}
