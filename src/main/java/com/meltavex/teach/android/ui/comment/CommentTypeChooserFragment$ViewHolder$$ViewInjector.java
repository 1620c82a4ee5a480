/*
 * Fills one list row's ViewHolder with its comment-status, course-name and course-progress
 * TextViews, found by id in the row view; reset sets all three back to null. The
 * ButterKnife.inject call in the ViewHolder constructor runs inject once for each newly inflated
 * row.
 */
package com.meltavex.teach.android.ui.comment;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class CommentTypeChooserFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.comment.CommentTypeChooserFragment.ViewHolder target, Object source) {
    target.mCommentStatus = (android.widget.TextView) finder.findRequiredView(source, R.id.comment_type_chooser_item_comment_status, "field 'mCommentStatus'");
    target.mCourseName = (android.widget.TextView) finder.findRequiredView(source, R.id.comment_type_chooser_course_name, "field 'mCourseName'");
    target.mCourseProgress = (android.widget.TextView) finder.findRequiredView(source, R.id.comment_type_chooser_course_progress, "field 'mCourseProgress'");
  }

  public static void reset(com.meltavex.teach.android.ui.comment.CommentTypeChooserFragment.ViewHolder target) {
    target.mCommentStatus = null;
    target.mCourseName = null;
    target.mCourseProgress = null;
  }
}
