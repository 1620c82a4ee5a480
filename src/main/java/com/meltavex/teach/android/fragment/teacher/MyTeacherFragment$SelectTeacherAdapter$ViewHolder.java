/*
 * Holds the views of one teacher row, so the adapter can refill a recycled row without searching
 * it again.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

class MyTeacherFragment$SelectTeacherAdapter$ViewHolder {
    @InjectView(R.id.teacher_head)
    RoundedImageView mTeacherHead;
    @InjectView(R.id.teacher_name)
    TextView mTeacherName;
    @InjectView(R.id.teacher_info)
    TextView mTeacherInfo;
    @InjectView(R.id.bottom_divider)
    View mBottomDivider;
    final MyTeacherFragment$SelectTeacherAdapter adapter;

    /**
     * ButterKnife.inject fills the annotated fields from convertView, so the holder is usable as
     * soon as it is built.
     */
    MyTeacherFragment$SelectTeacherAdapter$ViewHolder(MyTeacherFragment$SelectTeacherAdapter adapter, View convertView) {
        this.adapter = adapter;
        ButterKnife.inject(this, convertView);
    }
}
