/*
 * Binds the fragment's title bar and pull-to-refresh list from the inflated layout by resource id,
 * and reset clears both references. ButterKnife.inject on the fragment reaches this class by its
 * name, and a missing required view fails the lookup.
 */
package com.meltavex.teach.android.ui.comment;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class CommentTypeChooserFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.comment.CommentTypeChooserFragment target, Object source) {
    target.mTitleBar = (com.meltavex.teach.android.view.titlebar.TitleBar) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mCommentContentList = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.comment_type_chooser_content, "field 'mCommentContentList'");
  }

  public static void reset(com.meltavex.teach.android.ui.comment.CommentTypeChooserFragment target) {
    target.mTitleBar = null;
    target.mCommentContentList = null;
  }
}
