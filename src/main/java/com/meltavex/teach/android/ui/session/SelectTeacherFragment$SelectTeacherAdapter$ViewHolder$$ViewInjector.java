/*
 * Binds a teacher row holder to its four child views and unbinds it. inject finds the round head
 * image, the name and info text views and the bottom divider by id, as required views. The divider
 * is kept as a plain View, so it needs no cast. reset sets all four fields back to null.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

public class SelectTeacherFragment$SelectTeacherAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SelectTeacherFragment.SelectTeacherAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.teacher_head, "field 'mTeacherHead'");
        target.mTeacherHead = (RoundedImageView) view;

        view = finder.findRequiredView(source, R.id.teacher_name, "field 'mTeacherName'");
        target.mTeacherName = (TextView) view;

        view = finder.findRequiredView(source, R.id.teacher_info, "field 'mTeacherInfo'");
        target.mTeacherInfo = (TextView) view;

        view = finder.findRequiredView(source, R.id.bottom_divider, "field 'mBottomDivider'");
        target.mBottomDivider = view;

    }

    public static void reset(SelectTeacherFragment.SelectTeacherAdapter.ViewHolder target) {
        target.mTeacherHead = null;
        target.mTeacherName = null;
        target.mTeacherInfo = null;
        target.mBottomDivider = null;

    }
}
