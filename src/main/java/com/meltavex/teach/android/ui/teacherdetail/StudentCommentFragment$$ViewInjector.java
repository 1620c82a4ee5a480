/*
 * Binds the views of StudentCommentFragment's layout to its fields and wires two click handlers,
 * then clears those fields again in reset. inject looks up each view in source through the finder
 * by id, casts it to the field's type and, for the two clickable views, attaches a debouncing
 * listener that forwards to the fragment's method.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshInScrollListView;

public class StudentCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StudentCommentFragment target, Object source) {
    // findRequiredView fails with the given description if the id is missing, so every one of
    // these ids must exist in the inflated layout.
    target.mCommentNumberTv = (TextView) finder.findRequiredView(source, R.id.student_comment_count, "field 'mCommentNumberTv'");
    View view;
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv' and method 'clickComment'");
    target.mCommentTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickComment();
        }
      });
    target.mStudentCommentRrptrlv = (RenrenPullToRefreshInScrollListView) finder.findRequiredView(source, R.id.studentComment_rrptrlv, "field 'mStudentCommentRrptrlv'");
    target.mContentLl = (LinearLayout) finder.findRequiredView(source, R.id.content_ll, "field 'mContentLl'");
    target.mEmptyLl = (LinearLayout) finder.findRequiredView(source, R.id.empty_ll, "field 'mEmptyLl'");
    view = finder.findRequiredView(source, R.id.student_comment_btn, "field 'mCommentBtn' and method 'clickCommentBtn'");
    target.mCommentBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickCommentBtn();
        }
      });
  }

  /**
   * Nulls each field set by inject so the fragment drops its view references; the listeners stay
   * attached to the views themselves.
   */
  public static void reset(StudentCommentFragment target) {
    target.mCommentNumberTv = null;
    target.mCommentTv = null;
    target.mStudentCommentRrptrlv = null;
    target.mContentLl = null;
    target.mEmptyLl = null;
    target.mCommentBtn = null;
  }
}
