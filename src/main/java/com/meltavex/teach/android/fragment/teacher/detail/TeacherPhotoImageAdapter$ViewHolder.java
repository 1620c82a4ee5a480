/*
 * Holds a grid cell's image view and its sizing layout, so getView can reuse them from the cell's
 * tag instead of looking them up again. The constructor binds both at once.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class TeacherPhotoImageAdapter$ViewHolder
{
	@InjectView(2131231460)
	AutoAttachRecyclingImageView mTeacherPhotoImageItemAiv;
	@InjectView(2131231459)
	LinearLayout mTeacherPhotoImageItemLl;
	
	TeacherPhotoImageAdapter$ViewHolder(View view)
	{
		ButterKnife.inject(this, view);
	}
}
