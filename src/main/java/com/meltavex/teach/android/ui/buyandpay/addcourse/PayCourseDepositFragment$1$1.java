/*
 * Applies the server's record of a pending payment to the fragment's views and amounts, as a
 * Runnable posted by the continue-payment response handler. When withdrawal is allowed, it takes
 * the red packet and coupon amounts the server already fixed and locks the checkbox and coupon row
 * so they cannot be changed. It then recomputes payAmount as price minus both deductions.
 * Otherwise it clears both deductions through resetRedPacket. It ends by refreshing the shown
 * total, preselecting the pay way named by payType and setting the buy button text.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.json.JsonObject;

class PayCourseDepositFragment$1$1 implements Runnable {
      final PayCourseDepositFragment$1 parent;

      final JsonObject data;

      final int payType;

      @Override
      public void run() {
        final int canWithdraw = (int) data
            .getLong("canWithdraw");
        if (canWithdraw == 1) { // 可提现
          if ((int) data
              .getLong("useRedpacket") == 1) { // 可使用
            final double useRedpacketMoney = data
                .getDouble("usedRedpacketMoney");
            parent.fragment.chkUseRedPacket.setChecked(true);
            parent.fragment.redPacketDeduct = useRedpacketMoney;
          } else { // 不可使用
            parent.fragment.redPacketDeduct = 0.0;
          }
          parent.fragment.txtDeductRedPacket
              .setText(parent.fragment.getString(
                  2131427828,
                  Methods.formatDecimal(parent.fragment.redPacketDeduct)));
          // The checkbox is made unclickable whichever branch ran above, so the user cannot change
          // a deduction the server already recorded.
          parent.fragment.chkUseRedPacket
              .setClickable(false);

          int useCoupon = (int) data
              .getLong("useCoupon");
          if (useCoupon == 1) { // 可以使用优惠券
            JsonObject couponItem = data
                .getJsonObject("usedCouponInfo");
            parent.fragment.couponId = couponItem
                .getLong("couponId");
            long couponMoneyFen = couponItem
                .getLong("moneyFen"); // 津贴价值
            String couponDescription = couponItem
                .getString("description");
            couponItem
                .getString("additional");
            long couponUsedMoneyFen = couponItem
                .getLong("usedMoneyFen");
            int discount = (int) couponItem
                .getLong("discount");

            // Divides the fen amount by 100 in float; for example, usedMoneyFen 1550 gives 15.5.
            parent.fragment.couponDiscount = (float) couponUsedMoneyFen
                / 100;
            // When the whole coupon value was used, the row shows the amount plus the coupon
            // description; otherwise it shows the used amount together with the discount figure.
            if (couponUsedMoneyFen == couponMoneyFen) {
              parent.fragment.useCoupon
                  .setText(parent.fragment.getString(
                      2131427657,
                      Methods.formatDecimal(parent.fragment.couponDiscount))
                      + couponDescription);
            } else {
              parent.fragment.useCoupon
                  .setText(parent.fragment.getString(
                      2131427622,
                      Methods.formatDecimal(parent.fragment.couponDiscount),
                      discount));
            }

          } else { // 不可以使用优惠券
            parent.fragment.useCoupon
                .setText(2131427558);
            parent.fragment.couponDiscount = 0;
          }

          parent.fragment.useCoupon
              .setCompoundDrawablesWithIntrinsicBounds(
                  null,
                  null,
                  parent.fragment.getResources()
                      .getDrawable(
                          2130837992),
                  null);
          parent.fragment.useCoupon.setEnabled(false);

        } else { // 不可提现
          parent.fragment.resetRedPacket();
        }

        // Not clamped here; refreshPayAmount on the next line turns a negative result into zero.
        // For example, price 50, red packet 40 and coupon 20 give -10, which becomes 0.
        parent.fragment.payAmount = parent.fragment.coursePrice
            - parent.fragment.redPacketDeduct
            - parent.fragment.couponDiscount;

        parent.fragment.refreshPayAmount();
        // Only 2 and 4 move the selection, to the first and last pay way. The last entry is the
        // wallet balance row that onCreateView appends.
        if (payType == 2) {
          parent.fragment.payWayAdapter.selectFirst();

        } else if (payType == 4) {
          parent.fragment.payWayAdapter
              .selectLast();
        }
        parent.fragment.mBuyCourse
            .setText(2131428120);
      }

      PayCourseDepositFragment$1$1(
          final PayCourseDepositFragment$1 parent,
          JsonObject data,
          int payType) {
        this.parent = parent;
        this.data = data;
        this.payType = payType;
      }
    }
