/*
 * Positive button of the set-password prompt: closes the prompt, then opens PayPasswordSetFragment
 * in TerminalActivity with no arguments. Payment does not resume on its own; the user taps the buy
 * button again afterwards.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.password.PayPasswordSetFragment;
import com.meltavex.teach.android.view.TeachDialog;

class PayCourseDepositFragment$7$1
  implements View.OnClickListener
{
  final PayCourseDepositFragment$7 owner;
  final TeachDialog dialog;

  PayCourseDepositFragment$7$1(PayCourseDepositFragment$7 owner, TeachDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
    TerminalActivity.startFragment(this.owner.fragment.getActivity(), PayPasswordSetFragment.class, null);
  }
}
