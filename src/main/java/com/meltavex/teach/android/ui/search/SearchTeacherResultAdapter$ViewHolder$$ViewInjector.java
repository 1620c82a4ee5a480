/*
 * Wires the thirteen view fields of SearchTeacherResultAdapter.ViewHolder, the holder for view
 * type 0 rows, to views found by id in an inflated row, and clears them in reset.
 * ButterKnife.inject in the holder's constructor leads here, and the adapter's bindTeacherHolder
 * then writes to these fields on every bind.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.RateBarView;

public class SearchTeacherResultAdapter$ViewHolder$$ViewInjector {

    /**
     * Every id is required: findRequiredView fails, naming the field through its description
     * string, if source lacks it. The ids teacher_courses and teacher_agency_tv are also looked up
     * by the master holder's injector, so both row layouts carry them.
     */
    public static void inject(Finder finder, final SearchTeacherResultAdapter.ViewHolder target, Object source) {
        target.mTeacherHeadImgAiv = (RoundedImageView) finder.findRequiredView(source, R.id.teacher_head_img_aiv, "field 'mTeacherHeadImgAiv'");
        target.mTeacherNameTv = (TextView) finder.findRequiredView(source, R.id.teacher_name_tv, "field 'mTeacherNameTv'");
        target.mTeacherCourses = (LinearLayout) finder.findRequiredView(source, R.id.teacher_courses, "field 'mTeacherCourses'");
        target.mCommentStarLevelRbv = (RateBarView) finder.findRequiredView(source, R.id.comment_star_level_rbv, "field 'mCommentStarLevelRbv'");
        target.mTeacherMinCostTv = (TextView) finder.findRequiredView(source, R.id.teacher_min_cost_tv, "field 'mTeacherMinCostTv'");
        target.mTeacherLl = (LinearLayout) finder.findRequiredView(source, R.id.teacher_ll, "field 'mTeacherLl'");
        target.mTeacherDistanceTv = (TextView) finder.findRequiredView(source, R.id.teacher_distance_tv, "field 'mTeacherDistanceTv'");
        // The cast requires the view with id teacher_agency_tv to be an ImageView or a subclass of
        // it.
        target.mTeacherAgencyTv = (ImageView) finder.findRequiredView(source, R.id.teacher_agency_tv, "field 'mTeacherAgencyTv'");
        target.mTeacherNameLl = (LinearLayout) finder.findRequiredView(source, R.id.teacher_name_ll, "field 'mTeacherNameLl'");
        // Both icon fields are AutoAttachRecyclingImageView, so the views at these two ids must be
        // of that type for the casts to succeed.
        target.mTeachingDurationIcon = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.teacher_teaching_duration_icon, "field 'mTeachingDurationIcon'");
        target.mTeachingDurationTv = (TextView) finder.findRequiredView(source, R.id.teacher_teaching_duration_tv, "field 'mTeachingDurationTv'");
        target.mSchoolIcon = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.graduated_school_icon, "field 'mSchoolIcon'");
        target.mSchoolTv = (TextView) finder.findRequiredView(source, R.id.graduated_school_tv, "field 'mSchoolTv'");
    }

    /**
     * Sets each of the thirteen fields back to null, dropping the holder's references to the row's
     * views.
     */
    public static void reset(SearchTeacherResultAdapter.ViewHolder target) {
        target.mTeacherHeadImgAiv = null;
        target.mTeacherNameTv = null;
        target.mTeacherCourses = null;
        target.mCommentStarLevelRbv = null;
        target.mTeacherMinCostTv = null;
        target.mTeacherLl = null;
        target.mTeacherDistanceTv = null;
        target.mTeacherAgencyTv = null;
        target.mTeacherNameLl = null;
        target.mTeachingDurationIcon = null;
        target.mTeachingDurationTv = null;
        target.mSchoolIcon = null;
        target.mSchoolTv = null;
    }
}
