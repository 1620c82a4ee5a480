/*
 * Final UI-thread step of a successful wallet payment: closes the password dialog, then leaves
 * through openResultPage.
 */
package com.meltavex.teach.android.fragment.personal.order;

class PayCourseDepositFragment$6$1$1 implements Runnable
{
  final PayCourseDepositFragment$6$1 owner;

  PayCourseDepositFragment$6$1$1(PayCourseDepositFragment$6$1 owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    owner.owner.dialog.dismiss();
    owner.owner.fragment.openResultPage();
  }
}
