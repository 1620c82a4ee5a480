/*
 * Recomputes the red packet deduction and the amount to pay whenever the red packet checkbox is
 * toggled. It uses the balance captured by its parent Runnable and the current coupon discount.
 * When checked: if the coupon already covers the price, nothing is deducted; if price minus coupon
 * minus balance stays at or above zero, the whole balance is deducted; otherwise only the part the
 * price needs is deducted. When unchecked, it restores price minus coupon.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.widget.CompoundButton;

class PayCourseDepositFragment$2$1$1 implements CompoundButton.OnCheckedChangeListener {
                  final PayCourseDepositFragment$2$1 parent;

                  @Override
                  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                      if (parent.parent.fragment.coursePrice
                          - parent.parent.fragment.couponDiscount <= 0) {
                        parent.parent.fragment.redPacketDeduct = 0;
                        parent.parent.fragment.payAmount = 0;

                      } else if (parent.parent.fragment.coursePrice
                          - parent.parent.fragment.couponDiscount
                          - parent.redPacketAmount >= 0) {
                        parent.parent.fragment.redPacketDeduct = parent.redPacketAmount;
                        parent.parent.fragment.payAmount =
                            parent.parent.fragment.coursePrice
                                - parent.parent.fragment.redPacketDeduct
                                - parent.parent.fragment.couponDiscount;
                      } else {
                        // For example, price 100, coupon 30 and balance 90 give payAmount -20 and
                        // a deduction of 90 - 20 = 70; refreshPayAmount then lifts payAmount to 0.
                        parent.parent.fragment.payAmount = parent.parent.fragment.coursePrice
                            - parent.parent.fragment.couponDiscount
                            - parent.redPacketAmount;
                        parent.parent.fragment.redPacketDeduct = parent.redPacketAmount
                            - Math.abs(parent.parent.fragment.payAmount);
                      }

                      parent.parent.fragment.refreshPayAmount();
                    } else {
                      parent.parent.fragment.redPacketDeduct = 0;
                      parent.parent.fragment.payAmount = parent.parent.fragment.coursePrice
                          - parent.parent.fragment.couponDiscount;

                      parent.parent.fragment.refreshPayAmount();
                    }
                  }

                  PayCourseDepositFragment$2$1$1(final PayCourseDepositFragment$2$1 parent) {
                    this.parent = parent;
                  }
                }
