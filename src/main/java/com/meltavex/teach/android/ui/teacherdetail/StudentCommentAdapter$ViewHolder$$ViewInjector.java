/*
 * Connects the view fields of a StudentCommentAdapter.ViewHolder to child views of a row, and
 * later disconnects them. inject takes a finder and a source and fills all seventeen fields. reset
 * sets the same seventeen fields back to null, so the holder no longer refers to any row view. The
 * two methods must stay in step: a field added to one needs the matching line in the other.
 */
package com.meltavex.teach.android.ui.teacherdetail;

/** 
 * Do not modify it!
 */
public class StudentCommentAdapter$ViewHolder$$ViewInjector {
    
    /**
     * Each field is found by its numeric view id through findRequiredView and then cast to the
     * field's declared type. The quoted string names the field, so a lookup that finds no view can
     * report which field failed. A view whose actual class does not match the cast throws
     * ClassCastException here, during injection.
     */
    public static void inject(butterknife.ButterKnife.Finder finder, com.meltavex.teach.android.ui.teacherdetail.StudentCommentAdapter.ViewHolder target, java.lang.Object source) {
        target.mDeleteIv = ((android.widget.ImageView) (finder.findRequiredView(source, 2131231771, "field 'mDeleteIv'")));
        target.mEditIv = ((android.widget.ImageView) (finder.findRequiredView(source, 2131231932, "field 'mEditIv'")));
        target.mSwipeBtnLl = ((android.widget.LinearLayout) (finder.findRequiredView(source, 2131231770, "field 'mSwipeBtnLl'")));
        target.mStudentNameTv = ((android.widget.TextView) (finder.findRequiredView(source, 2131231933, "field 'mStudentNameTv'")));
        target.mCommentStarLevelRbv = ((com.meltavex.teach.android.view.RateBarView) (finder.findRequiredView(source, 2131230859, "field 'mCommentStarLevelRbv'")));
        target.mProfessionalStandardTv = ((android.widget.TextView) (finder.findRequiredView(source, 2131231937, "field 'mProfessionalStandardTv'")));
        target.mTeachingSkillTv = ((android.widget.TextView) (finder.findRequiredView(source, 2131231938, "field 'mTeachingSkillTv'")));
        target.mTeachingAttitudeTv = ((android.widget.TextView) (finder.findRequiredView(source, 2131231939, "field 'mTeachingAttitudeTv'")));
        target.mStudentCommentTv = ((android.widget.TextView) (finder.findRequiredView(source, 2131231935, "field 'mStudentCommentTv'")));
        target.mCourseScheduleTv = ((android.widget.TextView) (finder.findRequiredView(source, 2131231936, "field 'mCourseScheduleTv'")));
        target.mStudentCommentTimeTv = ((android.widget.TextView) (finder.findRequiredView(source, 2131231934, "field 'mStudentCommentTimeTv'")));
        target.mSwipeLl = ((com.meltavex.teach.android.view.swipelayout.SwipeLayout) (finder.findRequiredView(source, 2131231769, "field 'mSwipeLl'")));
        // There is no cast here because mCommentDividerV is declared as a plain View.
        target.mCommentDividerV = finder.findRequiredView(source, 2131231943, "field 'mCommentDividerV'");
        target.mContentFl = ((android.widget.LinearLayout) (finder.findRequiredView(source, 2131231768, "field 'mContentFl'")));
        target.mReplyLayout = ((android.widget.RelativeLayout) (finder.findRequiredView(source, 2131231941, "field 'mReplyLayout'")));
        target.mReplyTxt = ((android.widget.TextView) (finder.findRequiredView(source, 2131231942, "field 'mReplyTxt'")));
        target.mReplyDivider = ((android.widget.LinearLayout) (finder.findRequiredView(source, 2131231940, "field 'mReplyDivider'")));
    }

    /**
     * Sets every field that inject assigned back to null, in the same order. The holder cannot be
     * used for binding until inject runs again.
     */
    public static void reset(com.meltavex.teach.android.ui.teacherdetail.StudentCommentAdapter.ViewHolder target) {
        target.mDeleteIv = null;
        target.mEditIv = null;
        target.mSwipeBtnLl = null;
        target.mStudentNameTv = null;
        target.mCommentStarLevelRbv = null;
        target.mProfessionalStandardTv = null;
        target.mTeachingSkillTv = null;
        target.mTeachingAttitudeTv = null;
        target.mStudentCommentTv = null;
        target.mCourseScheduleTv = null;
        target.mStudentCommentTimeTv = null;
        target.mSwipeLl = null;
        target.mCommentDividerV = null;
        target.mContentFl = null;
        target.mReplyLayout = null;
        target.mReplyTxt = null;
        target.mReplyDivider = null;
    }
}
