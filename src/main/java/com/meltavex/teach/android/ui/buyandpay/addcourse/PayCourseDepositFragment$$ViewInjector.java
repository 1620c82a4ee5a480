/*
 * Binds the payment fragment's views from an inflated layout and wires its three clickable views
 * to the fragment. inject looks up each view by resource id through ButterKnife's Finder, and
 * findRequiredView fails with the given description when a view is absent, so every id here must
 * exist in the layout. The buy button, the share red packet view and the coupon row each get a
 * debounced listener that calls done, getRedPacket or chooseCoupon. reset clears the same ten
 * fields, so the fragment stops holding views once they are gone.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class PayCourseDepositFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PayCourseDepositFragment target, Object source) {
    target.mConfirmOrderTitle = (TitleBar) finder.findRequiredView(source, R.id.buy_course_title, "field 'mConfirmOrderTitle'");
    target.mPayWayList = (InScrollListView) finder.findRequiredView(source, R.id.common_pay_list, "field 'mPayWayList'");
    // One local is reused for the three views that need both a field and a listener, so the cast
    // field and the listener always refer to the same looked-up view.
    View view;
    view = finder.findRequiredView(source, R.id.buy_course, "field 'mBuyCourse' and method 'done'");
    target.mBuyCourse = (Button) view;
    view.setOnClickListener(
      new PayCourseDepositFragment$$ViewInjector$1(target)
    );
    target.courseCost = (TextView) finder.findRequiredView(source, R.id.course_cost, "field 'courseCost'");
    target.txtDeductRedPacket = (TextView) finder.findRequiredView(source, R.id.txt_deduct_red_packet, "field 'txtDeductRedPacket'");
    target.payOrderCost = (TextView) finder.findRequiredView(source, R.id.pay_order_cost, "field 'payOrderCost'");
    view = finder.findRequiredView(source, R.id.share_red_package_btn, "field 'txtGetRedPacket' and method 'getRedPacket'");
    target.txtGetRedPacket = (TextView) view;
    view.setOnClickListener(
      new PayCourseDepositFragment$$ViewInjector$2(target)
    );
    target.chkUseRedPacket = (CheckBox) finder.findRequiredView(source, R.id.chkUserPackage, "field 'chkUseRedPacket'");
    target.canNotUseRedPacket = (TextView) finder.findRequiredView(source, R.id.txtCanNotUsePackage, "field 'canNotUseRedPacket'");
    view = finder.findRequiredView(source, R.id.use_coupon, "field 'useCoupon' and method 'chooseCoupon'");
    target.useCoupon = (TextView) view;
    view.setOnClickListener(
      new PayCourseDepositFragment$$ViewInjector$3(target)
    );
  }

  /**
   * Must clear exactly the fields that inject sets; a field added to inject but not here would
   * keep its view referenced.
   */
  public static void reset(PayCourseDepositFragment target) {
    target.mConfirmOrderTitle = null;
    target.mPayWayList = null;
    target.mBuyCourse = null;
    target.courseCost = null;
    target.txtDeductRedPacket = null;
    target.payOrderCost = null;
    target.txtGetRedPacket = null;
    target.chkUseRedPacket = null;
    target.canNotUseRedPacket = null;
    target.useCoupon = null;
  }
}
