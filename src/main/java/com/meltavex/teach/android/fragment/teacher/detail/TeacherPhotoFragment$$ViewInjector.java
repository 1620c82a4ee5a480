/*
 * Connects TeacherPhotoFragment's view fields to an inflated layout and later disconnects them.
 * inject finds each view by id through the ButterKnife finder and casts it to the field's type.
 * For the mode switch it also installs the click listener that calls clickSwitch. reset nulls the
 * same eight fields.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.InnerGridView;

public class TeacherPhotoFragment$$ViewInjector
{
    public TeacherPhotoFragment$$ViewInjector()
    {
    }

    public static void inject(ButterKnife.Finder finder, final TeacherPhotoFragment target, Object source)
    {
        target.mTeacherImageGv = (InnerGridView)finder.findRequiredView(source, 2131231362, "field 'mTeacherImageGv'");
        target.mEmptyLl = (LinearLayout)finder.findRequiredView(source, 2131231332, "field 'mEmptyLl'");
        target.mTeacherImageTotalTv = (TextView)finder.findRequiredView(source, 2131231360, "field 'mTeacherImageTotalTv'");
        target.mTeacherImageLl = (LinearLayout)finder.findRequiredView(source, 2131231359, "field 'mTeacherImageLl'");
        // The switch view is kept in a local because it is used twice: once for the field and once
        // to register the click listener.
        View view = finder.findRequiredView(source, 2131231361, "field 'switchBrowseModeIv' and method 'clickSwitch'");
        target.switchBrowseModeIv = (ImageView)view;
        view.setOnClickListener(new TeacherPhotoFragment$$ViewInjector$1(target));
        target.teacherImageSg = (SlideGallery)finder.findRequiredView(source, 2131231364, "field 'teacherImageSg'");
        target.teacherImagePositionTv = (TextView)finder.findRequiredView(source, 2131231365, "field 'teacherImagePositionTv'");
        target.slideLl = (LinearLayout)finder.findRequiredView(source, 2131231363, "field 'slideLl'");
    }

    /**
     * Nulls exactly the eight fields that inject assigns, so afterwards the fragment holds none of
     * the bound views; keep both lists in step.
     */
    public static void reset(TeacherPhotoFragment target) {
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
