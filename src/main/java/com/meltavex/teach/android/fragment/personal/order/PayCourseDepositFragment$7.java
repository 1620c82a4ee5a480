/*
 * Builds and shows a prompt asking the user to set a pay password, on the UI thread through
 * showSetPasswordDialog. Because the prompt is not cancelable, the user leaves it only through its
 * two buttons.
 */
package com.meltavex.teach.android.fragment.personal.order;

import com.meltavex.teach.android.view.TeachDialog;

class PayCourseDepositFragment$7
  implements Runnable
{
  final PayCourseDepositFragment fragment;

  PayCourseDepositFragment$7(PayCourseDepositFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    TeachDialog.Builder builder = new TeachDialog.Builder(this.fragment.getActivity());
    builder.setTitle(2131428471);
    TeachDialog dialog = builder.create();
    dialog.setCancelable(false);
    dialog.setPositiveButton(this.fragment.getString(2131427794), new PayCourseDepositFragment$7$1(this, dialog));
    dialog.setNegativeButton(this.fragment.getString(2131427523), new PayCourseDepositFragment$7$2(this));
    dialog.show();
  }
}
