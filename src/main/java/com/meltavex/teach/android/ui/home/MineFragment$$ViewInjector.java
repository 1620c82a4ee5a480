/*
 * Binds MineFragment's view fields and click handlers from an inflated hierarchy. inject looks up
 * each view by resource id in source through the ButterKnife Finder, casts it to the field's type
 * and assigns it. Where a handler is bound, it also attaches one of the six numbered debouncing
 * listeners; two views get only a listener and keep no field. reset clears the same twenty fields
 * that inject sets. MineFragment calls inject from onCreateView and reset from onDestroyView.
 */
package com.meltavex.teach.android.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.ScrollViewForResizeHead;

public class MineFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MineFragment target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the id is not in source, so a
    // layout lacking any of these views aborts injection partway. Each cast throws
    // ClassCastException if the found view has a different type.
    view = finder.findRequiredView(source, 2131231256, "field 'mProfileHead' and method 'clickHead'");
    target.mProfileHead = (RoundedImageView) view;
    // A new listener is built on every inject call, so injecting a fresh hierarchy gives it fresh
    // listeners bound to the same target.
    view.setOnClickListener(new MineFragment$$ViewInjector$1(target));
    view = finder.findRequiredView(source, 2131231257, "field 'mProfileName'");
    target.mProfileName = (TextView) view;
    view = finder.findRequiredView(source, 2131231263, "field 'mProfileInfo'");
    target.mProfileInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231262, "field 'mTeacherManager'");
    target.mTeacherManager = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231259, "field 'mMyWallet'");
    target.mMyWallet = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231268, "field 'mContactUs'");
    target.mContactUs = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231269, "field 'mVersionInfo'");
    target.mVersionInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231258, "field 'mAfterLoginLl'");
    target.mAfterLoginLl = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231252, "field 'mLoginTv' and method 'clickLogin'");
    target.mLoginTv = (TextView) view;
    view.setOnClickListener(new MineFragment$$ViewInjector$2(target));
    view = finder.findRequiredView(source, 2131230819, "field 'mLoginLayout'");
    target.mLoginLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, 2131231267, "field 'mAccountSetting'");
    target.mAccountSetting = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231271, "field 'mServerChange' and method 'changeServer'");
    target.mServerChange = (LinearLayout) view;
    view.setOnClickListener(new MineFragment$$ViewInjector$3(target));
    view = finder.findRequiredView(source, 2131231270, "field 'mVersionCode'");
    target.mVersionCode = (TextView) view;
    view = finder.findRequiredView(source, 2131231260, "field 'mMyRedPacket' and method 'clickMyRedPacket'");
    target.mMyRedPacket = (LinearLayout) view;
    view.setOnClickListener(new MineFragment$$ViewInjector$4(target));
    view = finder.findRequiredView(source, 2131231251, "field 'mScrollView'");
    target.mScrollView = (ScrollViewForResizeHead) view;
    view = finder.findRequiredView(source, 2131231254, "field 'mHeaderCover'");
    // No cast is needed because the field is declared as a plain View.
    target.mHeaderCover = view;
    view = finder.findRequiredView(source, 2131231253, "field 'thirdPartyAuthLoginContainer'");
    target.thirdPartyAuthLoginContainer = (OtherAppAuthLoginContainer) view;
    view = finder.findRequiredView(source, 2131231264, "field 'completeInfoRemind'");
    target.completeInfoRemind = (TextView) view;
    view = finder.findRequiredView(source, 2131231261, "field 'mRedPacketRemindIcon'");
    target.mRedPacketRemindIcon = (ImageView) view;
    view = finder.findRequiredView(source, 2131231265, "field 'mMatchResultLl'");
    target.mMatchResultLl = (LinearLayout) view;
    // This view and the next get only a listener and no field, so reset has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, 2131230975, "method 'clickCoupon'");
    view.setOnClickListener(new MineFragment$$ViewInjector$5(target));
    view = finder.findRequiredView(source, 2131231266, "method 'clickInviteFriend'");
    view.setOnClickListener(new MineFragment$$ViewInjector$6(target));
  }

  /**
   * Only the fields are nulled. Listeners attached in inject stay on the views and keep their
   * reference to target for as long as those views live.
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
    target.completeInfoRemind = null;
    target.mRedPacketRemindIcon = null;
    target.mMatchResultLl = null;
  }
}
