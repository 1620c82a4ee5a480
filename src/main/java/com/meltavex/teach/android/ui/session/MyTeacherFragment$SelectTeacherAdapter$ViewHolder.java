/*
 * Keeps a row's four views so getView can refill a recycled row without looking them up again.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class MyTeacherFragment$SelectTeacherAdapter$ViewHolder{
    @InjectView(2131230986)
    RoundedImageView mTeacherHead;

    @InjectView(2131230987)
    TextView mTeacherName;

    @InjectView(2131231764)
    TextView mTeacherInfo;

    @InjectView(2131231765)
    View mBottomDivider;

    final MyTeacherFragment$SelectTeacherAdapter adapter;

    MyTeacherFragment$SelectTeacherAdapter$ViewHolder(MyTeacherFragment$SelectTeacherAdapter adapter,View view){
        this.adapter = adapter;
        // ButterKnife.inject fills the annotated fields from the row view through the matching
        // $$ViewInjector class.
        ButterKnife.inject(this, view);
    }
}
