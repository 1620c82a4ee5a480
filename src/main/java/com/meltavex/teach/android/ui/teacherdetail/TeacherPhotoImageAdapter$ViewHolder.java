/*
 * Holds the image view and its container for one photo grid cell; the constructor binds both from
 * the cell view, so getView can resize and reload a recycled cell without new lookups.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class TeacherPhotoImageAdapter$ViewHolder
{

    @InjectView(2131231646)
    AutoAttachRecyclingImageView mTeacherPhotoImageItemAiv;

    @InjectView(2131231645)
    LinearLayout mTeacherPhotoImageItemLl;

    TeacherPhotoImageAdapter$ViewHolder(View view)
    {
	ButterKnife.inject(this, view);
    }
}
