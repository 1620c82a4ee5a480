/*
 * Click handler for the title bar's left icon: finishing the host activity closes this screen
 * without any payment step.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.view.View;

class PayCourseDepositFragment$8
  implements View.OnClickListener
{
  final PayCourseDepositFragment fragment;

  PayCourseDepositFragment$8(PayCourseDepositFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.getActivity().finish();
  }
}
