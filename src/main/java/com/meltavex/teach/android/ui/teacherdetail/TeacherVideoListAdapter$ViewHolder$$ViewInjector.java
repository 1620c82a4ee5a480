/*
 * Binds the four views of one video row to a TeacherVideoListAdapter$ViewHolder: inject finds each
 * required view by id in source and casts it to the field's type, and reset sets all four fields
 * back to null.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class TeacherVideoListAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TeacherVideoListAdapter$ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131231648, "field 'mVideoCoverRiv'");
        target.mVideoCoverRiv = (AutoAttachRecyclingImageView) view;
        view = finder.findRequiredView(source, 2131231649, "field 'mVideoCategoryTv'");
        target.mVideoCategoryTv = (TextView) view;
        view = finder.findRequiredView(source, 2131231650, "field 'mVideoNameTv'");
        target.mVideoNameTv = (TextView) view;
        // mVideoFl is the row's clickable frame, on which the adapter sets the play listener.
        view = finder.findRequiredView(source, 2131231647, "field 'mVideoFl'");
        target.mVideoFl = (FrameLayout) view;
    }

    public static void reset(TeacherVideoListAdapter$ViewHolder target) {
        target.mVideoCoverRiv = null;
        target.mVideoCategoryTv = null;
        target.mVideoNameTv = null;
        target.mVideoFl = null;
    }
}
