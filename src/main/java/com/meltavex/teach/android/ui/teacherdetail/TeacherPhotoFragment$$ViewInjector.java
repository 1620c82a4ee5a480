/*
 * Binds the photo fragment's view fields by looking up each id in the given source and casting it
 * to that field's type, then wires the browse-mode button to onSwitchClick. The fragment calls
 * ButterKnife.inject(this, contentView) in onCreateView, which runs inject before any of these
 * fields is used there, and reset sets every bound field back to null.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.view.InnerGridView;

public class TeacherPhotoFragment$$ViewInjector
{
    public static void inject(Finder finder, final TeacherPhotoFragment target, Object source)
    {
        target.mTeacherImageGv = ((InnerGridView)finder.findRequiredView(source, 2131231500, "field 'mTeacherImageGv'"));
        target.mEmptyLl = ((LinearLayout)finder.findRequiredView(source, 2131231359, "field 'mEmptyLl'"));
        target.mTeacherImageTotalTv = ((TextView)finder.findRequiredView(source, 2131231498, "field 'mTeacherImageTotalTv'"));
        target.mTeacherImageLl = ((LinearLayout)finder.findRequiredView(source, 2131231497, "field 'mTeacherImageLl'"));
        // Each findRequiredView fails instead of returning null when the id is absent, so every
        // field holds a view once inject returns.
        View view = finder.findRequiredView(source, 2131231499, "field 'switchBrowseModeIv' and method 'clickSwitch'");
        target.switchBrowseModeIv = ((ImageView)view);
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
        // double tap toggles the browse mode only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onSwitchClick();
            }
        });
        target.teacherImageSg = ((SlideGallery)finder.findRequiredView(source, 2131231502, "field 'teacherImageSg'"));
        target.teacherImagePositionTv = ((TextView)finder.findRequiredView(source, 2131231503, "field 'teacherImagePositionTv'"));
        target.slideLl = ((LinearLayout)finder.findRequiredView(source, 2131231501, "field 'slideLl'"));
    }

    /**
     * Clears all eight bound fields; the click listener set on the switch view during inject stays
     * attached to that view.
     */
    public static void reset(TeacherPhotoFragment target)
    {
        target.mTeacherImageGv = null;
        target.mEmptyLl = null;
        target.mTeacherImageTotalTv = null;
        target.mTeacherImageLl = null;
        target.switchBrowseModeIv = null;
        target.teacherImageSg = null;
        target.teacherImagePositionTv = null;
        target.slideLl = null;
    }
}
