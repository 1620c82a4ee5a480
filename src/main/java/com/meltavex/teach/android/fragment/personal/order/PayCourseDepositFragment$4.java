/*
 * Negative-button handler of the password dialog; its onClick body is empty, so a click runs no
 * fragment code.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.view.View;

class PayCourseDepositFragment$4
  implements View.OnClickListener
{
  final PayCourseDepositFragment fragment;

  PayCourseDepositFragment$4(PayCourseDepositFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {}
}
