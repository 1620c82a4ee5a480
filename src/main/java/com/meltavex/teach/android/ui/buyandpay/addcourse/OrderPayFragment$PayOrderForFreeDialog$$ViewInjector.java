/*
 * Binds the free-order dialog's three text fields and attaches its pay and close buttons, then
 * clears the fields on reset. Clicks go through debouncing listeners to payFree and close on the
 * dialog instance passed as target.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;

public class OrderPayFragment$PayOrderForFreeDialog$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment.PayOrderForFreeDialog target, Object source) {
    target.txtDeductRedPacket = (TextView) finder.findRequiredView(source, R.id.free_order_deduct_redpacket, "field 'txtDeductRedPacket'");
    target.txtDeductCoupon = (TextView) finder.findRequiredView(source, R.id.free_order_deduct_coupon, "field 'txtDeductCoupon'");
    target.txtCashPay = (TextView) finder.findRequiredView(source, R.id.free_order_cash_pay, "field 'txtCashPay'");
    // The pay and close buttons are never stored in fields. Only their listeners are bound here,
    // so reset has nothing to clear for them.
    finder.findRequiredView(source, R.id.free_order_pay_btn, "method 'pay'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.payFree();
        }
      });
    finder.findRequiredView(source, R.id.free_order_close_btn, "method 'close'").setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.close();
        }
      });
  }

  public static void reset(com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment.PayOrderForFreeDialog target) {
    target.txtDeductRedPacket = null;
    target.txtDeductCoupon = null;
    target.txtCashPay = null;
  }
}
