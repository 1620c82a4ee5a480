/*
 * Binds MineFragment's view fields and click handlers to views looked up by id in a given source,
 * and can unbind those fields again. inject runs the lookups in a fixed order. It casts each found
 * view to its field's type and, for clickable entries, attaches a listener that calls back into
 * the fragment. reset is the counterpart: it nulls the same seventeen fields but leaves the
 * listeners attached to the views.
 */
package com.meltavex.teach.android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.ScrollViewForResizeHead;

public class MineFragment$$ViewInjector {
  /**
   * Every view is found through finder in source. A missing id makes findRequiredView fail, and
   * the third argument only names the field or method for that failure. The local view is reused
   * for each lookup, and each listener reaches the fragment through the final target parameter
   * rather than through view.
   */
  public static void inject(final Finder finder, final MineFragment target, Object source) {
    View view;
    // The profile head is both stored and clickable. The debouncing listener drops a repeat click
    // that arrives before the previous one has been handled, then calls clickHead.
    view = finder.findRequiredView(source, 2131231188, "field 'mProfileHead' and method 'clickHead'");
    target.mProfileHead = (RoundedImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.clickHead();
        }
      });
    view = finder.findRequiredView(source, 2131231189, "field 'mProfileName'");
    target.mProfileName = (TextView) view;
    view = finder.findRequiredView(source, 2131231195, "field 'mProfileInfo'");
    target.mProfileInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231194, "field 'mTeacherManager'");
    target.mTeacherManager = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231191, "field 'mMyWallet'");
    target.mMyWallet = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231198, "field 'mContactUs'");
    target.mContactUs = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231199, "field 'mVersionInfo'");
    target.mVersionInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231190, "field 'mAfterLoginLl'");
    target.mAfterLoginLl = (LinearLayout) view;
    // The login text gets the same treatment and forwards taps to clickLogin.
    view = finder.findRequiredView(source, 2131231184, "field 'mLoginTv' and method 'clickLogin'");
    target.mLoginTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.clickLogin();
        }
      });
    view = finder.findRequiredView(source, 2131230819, "field 'mLoginLayout'");
    target.mLoginLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, 2131231197, "field 'mAccountSetting'");
    target.mAccountSetting = (LinearLayout) view;
    // Taps on this row call changeServer; whether the row is visible at all is decided later by
    // the fragment.
    view = finder.findRequiredView(source, 2131231201, "field 'mServerChange' and method 'changeServer'");
    target.mServerChange = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.changeServer();
        }
      });
    view = finder.findRequiredView(source, 2131231200, "field 'mVersionCode'");
    target.mVersionCode = (TextView) view;
    view = finder.findRequiredView(source, 2131231192, "field 'mMyRedPacket' and method 'clickMyRedPacket'");
    target.mMyRedPacket = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.clickMyRedPacket();
        }
      });
    view = finder.findRequiredView(source, 2131231183, "field 'mScrollView'");
    target.mScrollView = (ScrollViewForResizeHead) view;
    view = finder.findRequiredView(source, 2131231186, "field 'mHeaderCover'");
    // The header cover field has the plain View type, so no cast is needed.
    target.mHeaderCover = view;
    view = finder.findRequiredView(source, 2131231185, "field 'thirdPartyAuthLoginContainer'");
    target.thirdPartyAuthLoginContainer = (OtherAppAuthLoginContainer) view;
    // These last two ids bind only a click handler and no field, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, 2131230961, "method 'clickCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.clickCoupon();
        }
      });
    view = finder.findRequiredView(source, 2131231196, "method 'clickInviteFriend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.clickInviteFriend();
        }
      });
  }

  /**
   * Nulls each field that inject set, so the fragment stops referencing the views. The click
   * listeners stay attached to the views and still hold target.
   */
  public static void reset(MineFragment target) {
    target.mProfileHead = null;
    target.mProfileName = null;
    target.mProfileInfo = null;
    target.mTeacherManager = null;
    target.mMyWallet = null;
    target.mContactUs = null;
    target.mVersionInfo = null;
    target.mAfterLoginLl = null;
    target.mLoginTv = null;
    target.mLoginLayout = null;
    target.mAccountSetting = null;
    target.mServerChange = null;
    target.mVersionCode = null;
    target.mMyRedPacket = null;
    target.mScrollView = null;
    target.mHeaderCover = null;
    target.thirdPartyAuthLoginContainer = null;
  }
}
