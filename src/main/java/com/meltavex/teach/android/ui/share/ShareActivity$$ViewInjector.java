/*
 * Binds ShareActivity's views from a layout source through a ButterKnife Finder and wires their
 * clicks to the activity's share and cancel handlers. inject must run after the layout is set,
 * because each lookup is required and fails when its id is absent. reset later clears the same
 * twelve fields. The four platform ImageViews are both stored and given click listeners, and the
 * LinearLayouts and TextViews are only stored. Two views get listeners without being stored.
 */
package com.meltavex.teach.android.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;

public class ShareActivity$$ViewInjector {
  /**
   * The quoted descriptions only feed the lookup error message. The handler actually called is the
   * one inside each listener; for example, share_to_wx calls onShareWeixinContact and share_to_wf
   * calls onShareWeixin.
   */
  public static void inject(Finder finder, final ShareActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_to_rr, "field 'renrenLayout' and method 'shareToRenren'");
    target.renrenLayout = (ImageView) view;
    // DebouncingOnClickListener is ButterKnife's wrapper that drops repeat clicks arriving before
    // the main loop has moved on. It sits on top of the activity's own 500 ms canShare guard.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShareRenren();
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_wx, "field 'wxLayout' and method 'shareToWx'");
    target.wxLayout = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShareWeixinContact();
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_wf, "field 'wfLayout' and method 'shareToWf'");
    target.wfLayout = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShareWeixin();
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_sina, "field 'sinaLayout' and method 'shareToSina'");
    target.sinaLayout = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShareWeibo();
        }
      });
    target.shareToTxtLl = (LinearLayout) finder.findRequiredView(source, R.id.share_to_txt_ll, "field 'shareToTxtLl'");
    target.shareToRrLl = (LinearLayout) finder.findRequiredView(source, R.id.share_to_rr_ll, "field 'shareToRrLl'");
    target.shareToSinaLl = (LinearLayout) finder.findRequiredView(source, R.id.share_to_sina_ll, "field 'shareToSinaLl'");
    target.shareEmptyView = (LinearLayout) finder.findRequiredView(source, R.id.share_empty_view, "field 'shareEmptyView'");
    target.mShareLayout = (LinearLayout) finder.findRequiredView(source, R.id.share_layout, "field 'mShareLayout'");
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.desc = (TextView) finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.myInviteCode = (TextView) finder.findRequiredView(source, R.id.my_invite_code, "field 'myInviteCode'");
    // Both this view and share_bottom_blank route to onCancel, so either one closes the activity
    // through back().
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.share_bottom_blank, "method 'cancelShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCancel();
        }
      });
  }

  /**
   * Only the view references are dropped; the listeners set in inject stay attached to the views.
   */
  public static void reset(ShareActivity target) {
    target.renrenLayout = null;
    target.wxLayout = null;
    target.wfLayout = null;
    target.sinaLayout = null;
    target.shareToTxtLl = null;
    target.shareToRrLl = null;
    target.shareToSinaLl = null;
    target.shareEmptyView = null;
    target.mShareLayout = null;
    target.title = null;
    target.desc = null;
    target.myInviteCode = null;
  }
}
