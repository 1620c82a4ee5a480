/*
 * Pushes the wallet balance, and whether it covers the amount, into the pay way adapter on the UI
 * handler. It then notifies the adapter so the rows redraw.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

class PayCourseDepositFragment$4$1 implements Runnable {
                final PayCourseDepositFragment$4 parent;

                @Override
                public void run() {
                  parent.fragment.payWayAdapter.setPriceInfo(parent.fragment.balanceEnough,
                                          parent.fragment.walletBalance);
                  parent.fragment.payWayAdapter.notifyDataSetChanged();
                }

                PayCourseDepositFragment$4$1(final PayCourseDepositFragment$4 parent) {
                  this.parent = parent;
                }
              }
