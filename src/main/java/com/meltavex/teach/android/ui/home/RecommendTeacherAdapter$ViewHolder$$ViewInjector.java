/*
 * Copies the teacher row's ten widgets into the matching view-holder fields and can clear them
 * again. The inject entry takes a Finder and a source object; ButterKnife.inject in the ViewHolder
 * constructor uses it. Each found view is cast to the field's declared type, so the layout's
 * widget classes must match: for example, comment_star must be a RateBarView. reset nulls the same
 * ten fields.
 */
package com.meltavex.teach.android.ui.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.RateBarView;

public class RecommendTeacherAdapter$ViewHolder$$ViewInjector {
	/**
	 * Each lookup is required, so a layout missing any of these ten ids fails here. The quoted
	 * name only labels that failure.
	 */
	public static void inject(Finder finder, RecommendTeacherAdapter.ViewHolder target, Object source) {
		target.mPlayIcon = ((ImageView)finder.findRequiredView(source, R.id.recommend_play_icon, "field 'mPlayIcon'"));
		target.mTeacherVideoCover = ((AutoAttachRecyclingImageView)finder.findRequiredView(source, R.id.teacher_video_cover, "field 'mTeacherVideoCover'"));
		target.mTeacherCourses = ((LinearLayout)finder.findRequiredView(source, R.id.teacher_courses, "field 'mTeacherCourses'"));
		target.mTeacherName = ((TextView)finder.findRequiredView(source, R.id.teacher_name, "field 'mTeacherName'"));
		target.mCommentStar = ((RateBarView)finder.findRequiredView(source, R.id.comment_star, "field 'mCommentStar'"));
		target.mTeacherSignature = ((TextView)finder.findRequiredView(source, R.id.teacher_signature, "field 'mTeacherSignature'"));
		target.mTeacherLl = ((LinearLayout)finder.findRequiredView(source, R.id.teacher_ll, "field 'mTeacherLl'"));
		target.mMinCost = ((TextView)finder.findRequiredView(source, R.id.teacher_min_cost, "field 'mMinCost'"));
		target.mMinCostLl = ((LinearLayout)finder.findRequiredView(source, R.id.get_min_cost_ll, "field 'mMinCostLl'"));
		target.mMasterLabel = ((ImageView)finder.findRequiredView(source, R.id.teacher_master_label, "field 'mMasterLabel'"));
	}

	/**
	 * Clears all ten widget references held by the holder.
	 */
	public static void reset(RecommendTeacherAdapter.ViewHolder target) {
		target.mPlayIcon = null;
		target.mTeacherVideoCover = null;
		target.mTeacherCourses = null;
		target.mTeacherName = null;
		target.mCommentStar = null;
		target.mTeacherSignature = null;
		target.mTeacherLl = null;
		target.mMinCost = null;
		target.mMinCostLl = null;
		target.mMasterLabel = null;
	}
}
