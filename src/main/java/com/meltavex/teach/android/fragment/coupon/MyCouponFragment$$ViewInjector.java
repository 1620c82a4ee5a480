/*
 * Holds the two views MyCouponFragment uses: inject looks each one up by id in the given source
 * and casts it, and reset clears them again.
 */
package com.meltavex.teach.android.fragment.coupon;

import butterknife.ButterKnife;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class MyCouponFragment$$ViewInjector
{
  /**
   * The field description passed to findRequiredView names which field lacked its view if the
   * lookup fails.
   */
  public static void inject(ButterKnife.Finder finder, MyCouponFragment fragment, Object source)
  {
    fragment.mTitleBar = ((TitleBar)finder.findRequiredView(source, 2131230850, "field 'mTitleBar'"));
    fragment.mCouponList = ((RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231597, "field 'mCouponList'"));
  }

  public static void reset(MyCouponFragment fragment)
  {
    fragment.mTitleBar = null;
    fragment.mCouponList = null;
  }
}
