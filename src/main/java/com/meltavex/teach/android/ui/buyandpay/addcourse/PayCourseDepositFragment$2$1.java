/*
 * Applies the red packet query result to the payment screen, posted to the UI handler by the
 * deposit response. With withdrawal disabled, it clears both deductions. Otherwise it re-enables
 * the coupon row and recomputes price minus coupon when a coupon is chosen. It then either blocks
 * red packets or shows the checkbox with its change listener and the available amount. The
 * deduction rules match the checkbox listener, so the amounts agree whether they come from this
 * refresh or a later toggle. It always ends by refreshing the shown total and the buy button text.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.data.ShareDataHelper;

class PayCourseDepositFragment$2$1 implements Runnable {
          final PayCourseDepositFragment$2 parent;

          final int canWithdraw;

          final int ifProhibit;

          final double redPacketAmount;

          final int isEnough;

          @Override
          public void run() {
            if (canWithdraw == 0) {
              parent.fragment.resetRedPacket();
            } else {
              // couponId starts at -1, so a larger value means a coupon was chosen earlier. The
              // price is cut by that coupon's discount and floored at zero, e.g. price 30 with
              // discount 40 gives 0.
              if (parent.fragment.couponId > -1) {
                parent.fragment.payAmount = parent.fragment.coursePrice
                    - parent.fragment.couponDiscount;
                if (parent.fragment.payAmount <= 0) {
                  parent.fragment.payAmount = 0;
                }
              } else {
                parent.fragment.useCoupon
                    .setText(2131427558);
              }
              parent.fragment.useCoupon
                  .setCompoundDrawablesWithIntrinsicBounds(
                      null,
                      null,
                      parent.fragment.getResources()
                          .getDrawable(
                              2130837991),
                      null);
              parent.fragment.useCoupon.setEnabled(true);
              // With red packets prohibited, the checkbox is disabled and the deduction zeroed,
              // while the share view stays visible.
              if (ifProhibit == 1) { // 不可抵扣
                parent.fragment.txtDeductRedPacket
                    .setText(2131428261);
                parent.fragment.chkUseRedPacket.setEnabled(false);
                parent.fragment.txtGetRedPacket
                    .setVisibility(View.VISIBLE);
                parent.fragment.redPacketDeduct = 0;

              } else { // 可抵扣

                parent.fragment.txtDeductRedPacket
                    .setVisibility(View.VISIBLE);
                parent.fragment.chkUseRedPacket
                    .setVisibility(View.VISIBLE);
                // The listener is attached before the checked-state calculation below. Setting a
                // listener does not fire it, so the current state is handled by the code that
                // follows.
                parent.fragment.chkUseRedPacket
                    .setOnCheckedChangeListener(new PayCourseDepositFragment$2$1$1(this));
                parent.fragment.canNotUseRedPacket
                    .setVisibility(View.GONE);
                if (isEnough == 0) {
                  parent.fragment.txtGetRedPacket
                      .setVisibility(View.GONE);
                } else {
                  parent.fragment.txtGetRedPacket
                      .setVisibility(View.VISIBLE);
                  // The share view is shown, and the shared-data helper asked to check for an
                  // update, only when isEnough is nonzero.
                  ShareDataHelper.getInstance().checkUpdate();
                }
                // A zero balance leaves nothing to deduct, so the checkbox is disabled. A positive
                // balance re-enables it and restores the clickability that the continue-payment
                // path turns off.
                if (redPacketAmount == 0.0) {
                  parent.fragment.chkUseRedPacket.setEnabled(false);
                } else {
                  parent.fragment.chkUseRedPacket.setEnabled(true);
                  parent.fragment.chkUseRedPacket.setClickable(true);
                }
                parent.fragment.txtDeductRedPacket.setText(parent.fragment.getString(
                    2131427617,
                    Methods.formatDecimal(redPacketAmount)));

                // 判断是否用红包
                if (parent.fragment.chkUseRedPacket.isChecked()) {
                  if (parent.fragment.coursePrice
                      - parent.fragment.couponDiscount <= 0) {
                    parent.fragment.redPacketDeduct = 0;
                    parent.fragment.payAmount = 0;

                  } else if (parent.fragment.coursePrice
                      - parent.fragment.couponDiscount - redPacketAmount >= 0) {
                    // For example, price 100, coupon 20 and balance 50 leave 30, so all 50 is
                    // deducted and payAmount is 30.
                    parent.fragment.redPacketDeduct = redPacketAmount;
                    parent.fragment.payAmount = parent.fragment.coursePrice
                        - parent.fragment.redPacketDeduct
                        - parent.fragment.couponDiscount;
                  } else {
                    // payAmount goes negative here and the deduction shrinks by that excess;
                    // refreshPayAmount at the end clamps payAmount to zero.
                    parent.fragment.payAmount = parent.fragment.coursePrice
                        - parent.fragment.couponDiscount
                        - redPacketAmount;
                    parent.fragment.redPacketDeduct = redPacketAmount
                        - Math.abs(parent.fragment.payAmount);
                  }

                } else {
                  parent.fragment.payAmount = parent.fragment.coursePrice
                      - parent.fragment.couponDiscount;
                }

              }

            }

            parent.fragment.refreshPayAmount();
            parent.fragment.mBuyCourse.setText(2131428124);
          }

          PayCourseDepositFragment$2$1(final PayCourseDepositFragment$2 parent, int canWithdraw, int ifProhibit,
              double redPacketAmount,
              int isEnough) {
            this.parent = parent;
            this.canWithdraw = canWithdraw;
            this.ifProhibit = ifProhibit;
            this.redPacketAmount = redPacketAmount;
            this.isEnough = isEnough;
          }
        }
