/*
 * Holds the views of one inflated teacher row so the adapter can rebind a recycled row without
 * looking up its children again; the constructor injects the four annotated fields from the given
 * row view.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class SelectTeacherFragment$SelectTeacherAdapter$ViewHolder {
    @InjectView(2131231577)
    View mBottomDivider;
    @InjectView(2131230969)
    RoundedImageView mTeacherHead;
    @InjectView(2131231576)
    TextView mTeacherInfo;
    @InjectView(2131230970)
    TextView mTeacherName;
    final SelectTeacherFragment$SelectTeacherAdapter adapter;

    SelectTeacherFragment$SelectTeacherAdapter$ViewHolder(SelectTeacherFragment$SelectTeacherAdapter selectTeacherAdapter, View view) {
        this.adapter = selectTeacherAdapter;
        ButterKnife.inject(this, view);
    }
}
