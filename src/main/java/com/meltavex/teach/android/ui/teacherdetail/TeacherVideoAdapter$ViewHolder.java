/*
 * Keeps one video cell's cover image and overlay frame, bound once in the constructor so getView
 * can resize and refill a recycled cell directly.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class TeacherVideoAdapter$ViewHolder
{

    @InjectView(2131232024)
    RoundedImageView mVideoCover;

    @InjectView(2131232025)
    FrameLayout mLookMoreVideoFl;

    TeacherVideoAdapter$ViewHolder(View view)
    {
	ButterKnife.inject(this, view);
    }
}
