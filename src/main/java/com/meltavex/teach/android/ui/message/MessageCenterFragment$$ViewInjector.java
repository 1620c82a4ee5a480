/*
 * Fills the three view fields of a MessageCenterFragment with views looked up in a source, and
 * sets them back to null. The fragment's title bar, its message list and its placeholder list are
 * the views handled here.
 */
package com.meltavex.teach.android.ui.message;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class MessageCenterFragment$$ViewInjector {
  public MessageCenterFragment$$ViewInjector() {
  }

  /**
   * Every lookup is required: the finder is asked for the view with each numeric id and given the
   * field's description for reporting, and the result is cast to the field's type.
   */
  public static void inject(Finder finder, final MessageCenterFragment target, Object source) {
    target.mMessageCenterTb = (TitleBar)finder.findRequiredView(source, 2131231248, "field \'mMessageCenterTb\'");
    target.mMessageCenterRrptrlv = (RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231249, "field \'mMessageCenterRrptrlv\'");
    target.mEmptyRrptrlv = (RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231250, "field \'mEmptyRrptrlv\'");
  }

  /**
   * Clears the same three fields, so the fragment stops holding those views.
   */
  public static void reset(MessageCenterFragment target) {
    target.mMessageCenterTb = null;
    target.mMessageCenterRrptrlv = null;
    target.mEmptyRrptrlv = null;
  }
}
