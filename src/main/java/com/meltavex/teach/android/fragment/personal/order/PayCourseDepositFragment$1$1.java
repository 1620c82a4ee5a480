/*
 * Runs on the UI thread to open the fragment's password dialog, passing extraInfo through as the
 * order token.
 */
package com.meltavex.teach.android.fragment.personal.order;

class PayCourseDepositFragment$1$1 implements Runnable
{
  final PayCourseDepositFragment$1 owner;

  PayCourseDepositFragment$1$1(PayCourseDepositFragment$1 owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    owner.fragment.showPasswordDialog(owner.fragment.extraInfo);
  }
}
