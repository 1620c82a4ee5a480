/*
 * Confirm button of the pay-password dialog: it checks the typed password and passes it to
 * requestPayment. Any failed check shows a toast and leaves the dialog open for another try.
 */
package com.meltavex.teach.android.fragment;

import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.TeachDialog;

class WebFragment$7 implements View.OnClickListener {
    final WebFragment owner;
    final TeachDialog dialog;

    WebFragment$7(WebFragment fragment, TeachDialog dialog) {
        owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String value = dialog.getInputText();
        int length = value.length();
        // Clicks are ignored when they come too quickly or while the fragment's progress dialog is
        // showing, so one confirmation cannot start two payments.
        if (!ClickUtil.isFastDoubleClick())
            if (!owner.dialog.isShowing())
                if (length > 0) {
                    if (Methods.containsSpecialChar(value)) {
                        AppMethods.showToast(owner.getResources().getString(R.string.teach_pay_password_special_char));
                    } else if ((length >= 6) && (length <= 20)) {
                        owner.requestPayment(value, dialog);
                    } else {
                        AppMethods.showToast("支付密码长度：6-20个");
                    }
                } else {
                    AppMethods.showToast("请输入支付密码");
                }
    }
}
