/*
 * Binds and unbinds the ten view fields of a teacher row's holder: inject resolves each one by its
 * resource id inside the source view, and reset clears them again. Both methods touch the same ten
 * fields, so a field added to the holder must be added to both.
 */
package com.meltavex.teach.android.fragment.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.RateBarView;

public class RecommendTeacherAdapter$ViewHolder$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which fails with an error naming the field (the
     * quoted third argument) if the id is absent, so the row layout must contain all ten ids; each
     * cast must also match the widget type in the layout or a ClassCastException follows.
     */
    public static void inject(ButterKnife.Finder finder, RecommendTeacherAdapter$ViewHolder target, Object source) {
        target.mPlayIcon = (ImageView) finder.findRequiredView(source, R.id.play_icon, "field 'mPlayIcon'");
        target.mTeacherVideoCover = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.teacher_video_cover, "field 'mTeacherVideoCover'");
        target.mTeacherCourses = (LinearLayout) finder.findRequiredView(source, R.id.teacher_courses, "field 'mTeacherCourses'");
        target.mTeacherName = (TextView) finder.findRequiredView(source, R.id.teacher_name, "field 'mTeacherName'");
        target.mCommentStar = (RateBarView) finder.findRequiredView(source, R.id.comment_star, "field 'mCommentStar'");
        target.mTeacherSignature = (TextView) finder.findRequiredView(source, R.id.teacher_signature, "field 'mTeacherSignature'");
        target.mTeacherLl = (LinearLayout) finder.findRequiredView(source, R.id.teacher_ll, "field 'mTeacherLl'");
        target.mMinCost = (TextView) finder.findRequiredView(source, R.id.min_cost, "field 'mMinCost'");
        target.mMinCostLl = (LinearLayout) finder.findRequiredView(source, R.id.min_cost_ll, "field 'mMinCostLl'");
        target.mMasterLabel = (ImageView) finder.findRequiredView(source, R.id.master_label, "field 'mMasterLabel'");
    }

    /**
     * Nulling the fields drops the holder's references to the row's widgets; the holder must be
     * injected again before its fields are used.
     */
    public static void reset(RecommendTeacherAdapter$ViewHolder target) {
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
