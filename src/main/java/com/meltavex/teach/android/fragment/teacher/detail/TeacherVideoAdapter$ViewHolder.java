/*
 * Caches a video cell's cover image and "look more" overlay for reuse through the cell's tag; the
 * constructor binds both.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

 class TeacherVideoAdapter$ViewHolder
{
	@InjectView(2131231819)
	RoundedImageView mVideoCover;
	@InjectView(2131231820)
	FrameLayout mLookMoreVideoFl;
	
	TeacherVideoAdapter$ViewHolder(View v)
	{
		ButterKnife.inject(this, v);
	}
}
