/*
 * Holds the cover image, category text, name text and click frame of one list row, so the adapter
 * can reuse them without looking them up again.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;

class TeacherVideoListAdapter$ViewHolder
{
    @InjectView(R.id.video_cover_riv)
    AutoAttachRecyclingImageView mVideoCoverRiv;
    @InjectView(R.id.video_category_tv)
    TextView mVideoCategoryTv;
    @InjectView(R.id.video_name_tv)
    TextView mVideoNameTv;
    @InjectView(R.id.video_fl)
    FrameLayout mVideoFl;

    /**
     * Called once for each newly inflated row; injection fills all four fields from that row.
     */
    TeacherVideoListAdapter$ViewHolder(View view)
    {
        ButterKnife.inject(this, view);
    }
}
