/*
 * Fills the video cell holder's cover image and its mLookMoreVideoFl frame by id lookup and cast
 * from the inflated cell, failing if either is missing; reset clears both fields again.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class TeacherVideoAdapter$ViewHolder$$ViewInjector
{
    public static void inject(Finder finder, TeacherVideoAdapter$ViewHolder target, Object source)
    {
        target.mVideoCover = ((RoundedImageView)finder.findRequiredView(source, 2131232024, "field 'mVideoCover'"));
        target.mLookMoreVideoFl = ((FrameLayout)finder.findRequiredView(source, 2131232025, "field 'mLookMoreVideoFl'"));
    }

    public static void reset(TeacherVideoAdapter$ViewHolder target)
    {
        target.mVideoCover = null;
        target.mLookMoreVideoFl = null;
    }
}
