/*
 * Positive-button handler of the password dialog: it checks the typed password and starts the
 * wallet payment. Its password field holds the extraInfo token that showPasswordDialog passed in,
 * and that value goes to payWithPassword as the token.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.TeachDialog;

class PayCourseDepositFragment$3
  implements View.OnClickListener
{
  final PayCourseDepositFragment fragment;
  final TeachDialog dialog;
  final String password;

  PayCourseDepositFragment$3(PayCourseDepositFragment fragment, TeachDialog dialog, String password)
  {
    this.fragment = fragment;
    this.dialog = dialog;
    this.password = password;
  }
  
  @Override
  public void onClick(View view)
  {
    String input = this.dialog.getInputText();
    int length = input.length();
    // While the progress dialog is showing, an order request is in flight, so taps are dropped.
    // canSubmit is not consulted here because it is already true in this flow.
    if ((ClickUtil.isFastDoubleClick()) || (this.fragment.dialog.isShowing())) {
      return;
    }
    if (length > 0)
    {
      if (Methods.containsSpace(input))
      {
        AppMethods.showToast(this.fragment.getResources().getString(2131428194));
        return;
      }
      // Both bounds are inclusive: 5 characters fails and 6 passes.
      if ((length >= 6) && (length <= 20))
      {
        this.fragment.payWithPassword(input, this.password, this.dialog);
        return;
      }
      AppMethods.showToast("支付密码长度：6-20个");
      return;
    }
    AppMethods.showToast("请输入支付密码");
  }
}
