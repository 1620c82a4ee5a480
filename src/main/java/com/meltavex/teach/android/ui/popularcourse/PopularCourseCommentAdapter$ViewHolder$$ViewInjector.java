/*
 * Binds and unbinds the fields of a comment row's view holder. inject looks each of seventeen
 * views up by resource id in the given source through ButterKnife's Finder, casts it to the
 * field's type and stores it; reset sets the same seventeen fields back to null. The ViewHolder
 * constructor reaches inject through ButterKnife.inject, so the row layout it is given must
 * contain every id listed here.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.swipelayout.SwipeLayout;

public class PopularCourseCommentAdapter$ViewHolder$$ViewInjector {

    /**
     * findRequiredView throws with the given description, which names the field, when an id is not
     * found, so a layout missing one of these views fails when the holder is built instead of
     * leaving a null field for bindItem.
     */
    public static void inject(ButterKnife.Finder finder, PopularCourseCommentAdapter$ViewHolder viewholder, Object obj) {
        viewholder.mDeleteIv = (ImageView) finder.findRequiredView(obj, R.id.delete_iv, "field 'mDeleteIv'");
        viewholder.mEditIv = (ImageView) finder.findRequiredView(obj, R.id.edit_iv, "field 'mEditIv'");
        viewholder.mSwipeBtnLl = (LinearLayout) finder.findRequiredView(obj, R.id.delete_btn_ll, "field 'mSwipeBtnLl'");
        viewholder.mStudentNameTv = (TextView) finder.findRequiredView(obj, R.id.student_name_tv, "field 'mStudentNameTv'");
        viewholder.mCommentStarLevelRbv = (RateBarView) finder.findRequiredView(obj, R.id.rbv_teacher_comment_star_level, "field 'mCommentStarLevelRbv'");
        viewholder.mProfessionalStandardTv = (TextView) finder.findRequiredView(obj, R.id.professional_standard_tv, "field 'mProfessionalStandardTv'");
        viewholder.mTeachingSkillTv = (TextView) finder.findRequiredView(obj, R.id.teaching_skill_tv, "field 'mTeachingSkillTv'");
        viewholder.mTeachingAttitudeTv = (TextView) finder.findRequiredView(obj, R.id.teaching_attitude_tv, "field 'mTeachingAttitudeTv'");
        viewholder.mStudentCommentTv = (TextView) finder.findRequiredView(obj, R.id.student_comment_tv, "field 'mStudentCommentTv'");
        viewholder.mCourseScheduleTv = (TextView) finder.findRequiredView(obj, R.id.course_schedule_tv, "field 'mCourseScheduleTv'");
        viewholder.mStudentCommentTimeTv = (TextView) finder.findRequiredView(obj, R.id.student_comment_time_tv, "field 'mStudentCommentTimeTv'");
        // Same id that the adapter returns from getSwipeLayoutResourceId, so the swipe adapter and
        // the holder refer to one SwipeLayout.
        viewholder.mSwipeLl = (SwipeLayout) finder.findRequiredView(obj, R.id.course_table_item_sl, "field 'mSwipeLl'");
        // Kept as a plain View, so no cast is applied; bindItem only changes its visibility.
        viewholder.mCommentDividerV = finder.findRequiredView(obj, R.id.student_comment_divider_v, "field 'mCommentDividerV'");
        viewholder.mContentFl = (LinearLayout) finder.findRequiredView(obj, R.id.content_sl, "field 'mContentFl'");
        viewholder.mReplyLayout = (RelativeLayout) finder.findRequiredView(obj, R.id.rey_student_comment_reply, "field 'mReplyLayout'");
        viewholder.mReplyTxt = (TextView) finder.findRequiredView(obj, R.id.tv_student_comment_reply, "field 'mReplyTxt'");
        viewholder.mReplyDivider = (LinearLayout) finder.findRequiredView(obj, R.id.ll_student_comment_reply_divider, "field 'mReplyDivider'");
    }

    /**
     * Must clear the same fields that inject sets; a field left out here keeps its view reachable
     * after unbinding.
     */
    public static void reset(PopularCourseCommentAdapter$ViewHolder viewholder) {
        viewholder.mDeleteIv = null;
        viewholder.mEditIv = null;
        viewholder.mSwipeBtnLl = null;
        viewholder.mStudentNameTv = null;
        viewholder.mCommentStarLevelRbv = null;
        viewholder.mProfessionalStandardTv = null;
        viewholder.mTeachingSkillTv = null;
        viewholder.mTeachingAttitudeTv = null;
        viewholder.mStudentCommentTv = null;
        viewholder.mCourseScheduleTv = null;
        viewholder.mStudentCommentTimeTv = null;
        viewholder.mSwipeLl = null;
        viewholder.mCommentDividerV = null;
        viewholder.mContentFl = null;
        viewholder.mReplyLayout = null;
        viewholder.mReplyTxt = null;
        viewholder.mReplyDivider = null;
    }
}
