/*
 * Posted once the server confirms that a payment password exists; it opens the password entry
 * dialog, which also allows submitting again.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

class PayCourseDepositFragment$3$1 implements Runnable {
              final PayCourseDepositFragment$3 parent;

              @Override
              public void run() {
                parent.fragment.showPayPasswordDialog();
              }

              PayCourseDepositFragment$3$1(final PayCourseDepositFragment$3 parent) {
                this.parent = parent;
              }
            }
