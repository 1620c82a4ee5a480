/*
 * Caches a teacher row's widgets so the adapter looks them up once per inflated row view instead
 * of on every bind.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.RateBarView;

class RecommendTeacherAdapter$ViewHolder {
    @InjectView(R.id.play_icon) ImageView mPlayIcon;
    @InjectView(R.id.teacher_video_cover) AutoAttachRecyclingImageView mTeacherVideoCover;
    @InjectView(R.id.teacher_courses) LinearLayout mTeacherCourses;
    @InjectView(R.id.teacher_name) TextView mTeacherName;
    @InjectView(R.id.comment_star) RateBarView mCommentStar;
    @InjectView(R.id.teacher_signature) TextView mTeacherSignature;
    @InjectView(R.id.teacher_ll) LinearLayout mTeacherLl;
    @InjectView(R.id.min_cost) TextView mMinCost;
    @InjectView(R.id.min_cost_ll) LinearLayout mMinCostLl;
    @InjectView(R.id.master_label) ImageView mMasterLabel;

    RecommendTeacherAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }

}
