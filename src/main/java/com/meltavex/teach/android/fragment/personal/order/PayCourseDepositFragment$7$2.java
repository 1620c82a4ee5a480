/*
 * Negative button of the set-password prompt; the empty onClick means this choice changes no
 * fragment state.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.view.View;

class PayCourseDepositFragment$7$2
  implements View.OnClickListener
{
  final PayCourseDepositFragment$7 owner;

  PayCourseDepositFragment$7$2(PayCourseDepositFragment$7 owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view) {}
}
