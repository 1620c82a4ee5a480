/*
 * Posted after the password dialog is shown. It requests the soft keyboard for the dialog's
 * focused view on a later UI-thread message, not during show().
 */
package com.meltavex.teach.android.fragment.personal.order;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.view.TeachDialog;

class PayCourseDepositFragment$5
  implements Runnable
{
  final PayCourseDepositFragment fragment;
  final TeachDialog dialog;

  PayCourseDepositFragment$5(PayCourseDepositFragment fragment, TeachDialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    AppMethods.showSoftInput(this.dialog.getCurrentFocus());
  }
}
