/*
 * Fills MyCouponFragment's title bar and coupon list fields by looking up required views in the
 * source through the finder; reset sets both fields back to null so the fragment no longer holds
 * those views.
 */
package com.meltavex.teach.android.ui.coupon;

import butterknife.ButterKnife.Finder;

public class MyCouponFragment$$ViewInjector {
  public static void inject(final Finder finder, final com.meltavex.teach.android.ui.coupon.MyCouponFragment target, Object source) {
    target.mTitleBar = (com.meltavex.teach.android.view.titlebar.TitleBar)finder.findRequiredView(source, 2131230850, "field 'mTitleBar'");
    target.mCouponList = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231789, "field 'mCouponList'");
  }

  public static void reset(com.meltavex.teach.android.ui.coupon.MyCouponFragment target) {
    target.mTitleBar = null;
    target.mCouponList = null;
  }
}
