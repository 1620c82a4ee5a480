/*
 * Binds and clears the five view fields of a payment-method row holder, using ButterKnife's Finder
 * to look up each view by resource id inside the row.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class PayWayAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final PayWayAdapter$ViewHolder target, Object source)
  {
    // findRequiredView fails with the quoted field name when a view is absent from source, so the
    // row layout must contain all five ids.
    target.mPayWayIcon = ((RoundedImageView)finder.findRequiredView(source, 2131231814, "field 'mPayWayIcon'"));
    target.mPayWayName = ((TextView)finder.findRequiredView(source, 2131231815, "field 'mPayWayName'"));
    target.mPayWayDesc = ((TextView)finder.findRequiredView(source, 2131231816, "field 'mPayWayDesc'"));
    target.mCoursePackageChecked = ((CheckBox)finder.findRequiredView(source, 2131231817, "field 'mCoursePackageChecked'"));
    target.mPayWayItemLayout = ((RelativeLayout)finder.findRequiredView(source, 2131231813, "field 'mPayWayItemLayout'"));
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  public static void reset(PayWayAdapter$ViewHolder target)
  {
    target.mPayWayIcon = null;
    target.mPayWayName = null;
    target.mPayWayDesc = null;
    target.mCoursePackageChecked = null;
    target.mPayWayItemLayout = null;
  }
}
