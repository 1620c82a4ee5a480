/*
 * Holds the views of one comment row so that they are looked up once per row view rather than on
 * every bind. Each annotated field names the resource id the injector class fills it from, and
 * bindItem writes into these fields.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.swipelayout.SwipeLayout;

class PopularCourseCommentAdapter$ViewHolder {
    @InjectView(R.id.delete_iv)
    ImageView mDeleteIv;
    @InjectView(R.id.edit_iv)
    ImageView mEditIv;
    @InjectView(R.id.delete_btn_ll)
    LinearLayout mSwipeBtnLl;
    @InjectView(R.id.student_name_tv)
    TextView mStudentNameTv;
    @InjectView(R.id.rbv_teacher_comment_star_level)
    RateBarView mCommentStarLevelRbv;
    @InjectView(R.id.professional_standard_tv)
    TextView mProfessionalStandardTv;
    @InjectView(R.id.teaching_skill_tv)
    TextView mTeachingSkillTv;
    @InjectView(R.id.teaching_attitude_tv)
    TextView mTeachingAttitudeTv;
    @InjectView(R.id.student_comment_tv)
    TextView mStudentCommentTv;
    @InjectView(R.id.course_schedule_tv)
    TextView mCourseScheduleTv;
    @InjectView(R.id.student_comment_time_tv)
    TextView mStudentCommentTimeTv;
    @InjectView(R.id.course_table_item_sl)
    SwipeLayout mSwipeLl;
    @InjectView(R.id.student_comment_divider_v)
    View mCommentDividerV;
    @InjectView(R.id.content_sl)
    LinearLayout mContentFl;
    @InjectView(R.id.rey_student_comment_reply)
    RelativeLayout mReplyLayout;
    @InjectView(R.id.tv_student_comment_reply)
    TextView mReplyTxt;
    @InjectView(R.id.ll_student_comment_reply_divider)
    LinearLayout mReplyDivider;

    /**
     * The adapter builds one holder per row view and stores it as that view's tag, so fillValues
     * reuses it on later binds of the same view.
     */
    PopularCourseCommentAdapter$ViewHolder(View view) {
        // After this call every field is set or an exception has been thrown, because all
        // seventeen are required views.
        ButterKnife.inject(this, view);
    }
}
