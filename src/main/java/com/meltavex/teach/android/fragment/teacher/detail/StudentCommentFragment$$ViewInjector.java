/*
 * Binds the views of StudentCommentFragment's inflated layout to its fields and attaches two click
 * handlers, then clears those fields again in reset. inject must run on an already inflated view
 * tree, because each findRequiredView call looks its id up in source and uses the quoted text to
 * name the missing field in its error. Clicks go through ButterKnife's DebouncingOnClickListener,
 * which drops a repeat click that arrives right after the first.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.RenrenPullToRefreshInScrollListView;

public class StudentCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StudentCommentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_number, "field 'mCommentNumberTv'");
    target.mCommentNumberTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_class, "field 'mCommentTv' and method 'clickComment'");
    target.mCommentTv = (TextView) view;
    // A click on the comment icon is routed to the fragment's onCommentClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onCommentClick();
        }
      });
    view = finder.findRequiredView(source, 2131231331, "field 'mStudentCommentRrptrlv'");
    target.mStudentCommentRrptrlv = (RenrenPullToRefreshInScrollListView) view;
    view = finder.findRequiredView(source, R.id.rrlv_container, "field 'mContentLl'");
    target.mContentLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.empty_ll, "field 'mEmptyLl'");
    target.mEmptyLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cmt_btn, "field 'mCommentBtn' and method 'clickCommentBtn'");
    target.mCommentBtn = (Button) view;
    // A click on the empty-state comment button is routed to onCommentBtnClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onCommentBtnClick();
        }
      });
  }

  /**
   * Nulls only the six bound fields; the click listeners set in inject stay attached to their
   * views.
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
