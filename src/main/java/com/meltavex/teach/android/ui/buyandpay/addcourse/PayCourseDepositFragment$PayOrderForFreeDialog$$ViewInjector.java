/*
 * Binds the zero-amount order dialog's three text fields and wires its confirm and close views to
 * pay and close. The two clickable views are looked up without keeping a field, because only their
 * listeners are needed. reset clears only the three text fields; the listeners stay attached to
 * their views.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class PayCourseDepositFragment$PayOrderForFreeDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PayCourseDepositFragment$PayOrderForFreeDialog target, Object source) {
    target.txtDeductRedPacket = (TextView) finder.findRequiredView(source, R.id.txt_deduct_red_packet, "field 'txtDeductRedPacket'");
    target.txtDeductCoupon = (TextView) finder.findRequiredView(source, R.id.txt_deduct_coupon, "field 'txtDeductCoupon'");
    target.txtCashPay = (TextView) finder.findRequiredView(source, R.id.txt_cash_pay, "field 'txtCashPay'");
    finder.findRequiredView(source, R.id.txt_ok, "method 'pay'").setOnClickListener(
      new PayCourseDepositFragment$PayOrderForFreeDialog$$ViewInjector$1(target)
    );
    finder.findRequiredView(source, R.id.txt_close, "method 'close'").setOnClickListener(
      new PayCourseDepositFragment$PayOrderForFreeDialog$$ViewInjector$2(target)
    );
  }

  public static void reset(PayCourseDepositFragment$PayOrderForFreeDialog target) {
    target.txtDeductRedPacket = null;
    target.txtDeductCoupon = null;
    target.txtCashPay = null;
  }
}
