/*
 * Runs on the UI handler after a payment is cancelled, resetting the buy button's text to the one
 * used when no payment is being continued.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

class PayCourseDepositFragment$11$1 implements Runnable {
      final PayCourseDepositFragment$11 parent;

      @Override
      public void run() {
        parent.fragment.mBuyCourse.setText(2131428124);
      }

      PayCourseDepositFragment$11$1(final PayCourseDepositFragment$11 parent) {
        this.parent = parent;
      }
    }
