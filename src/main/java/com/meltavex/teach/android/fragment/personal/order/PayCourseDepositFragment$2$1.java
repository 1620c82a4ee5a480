/*
 * UI-thread update after the wallet balance loads: passes sufficiency and balance to the adapter's
 * last row, which is the wallet row, then redraws the list.
 */
package com.meltavex.teach.android.fragment.personal.order;

class PayCourseDepositFragment$2$1 implements Runnable
{
  final PayCourseDepositFragment$2 owner;

  PayCourseDepositFragment$2$1(PayCourseDepositFragment$2 owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    owner.fragment.payWayAdapter.setLastItemInfo(owner.fragment.balanceSufficient, owner.fragment.balance);
    owner.fragment.payWayAdapter.notifyDataSetChanged();
  }
}
