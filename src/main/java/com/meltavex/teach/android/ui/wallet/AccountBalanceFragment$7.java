/*
 * Click handler for the right title view. It asks the server for the user's blocked status only
 * when remainMoney is above zero; otherwise it shows a toast saying there is no amount to
 * withdraw.
 */
package com.meltavex.teach.android.ui.wallet;

import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.service.ServiceProvider;

class AccountBalanceFragment$7 implements View.OnClickListener {

    final AccountBalanceFragment fragment;

    AccountBalanceFragment$7(AccountBalanceFragment accountbalancefragment) {
        fragment = accountbalancefragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.remainMoney > 0.0) {
            ServiceProvider.getUserBlocked(new AccountBalanceFragment$7$1(this));
        } else {
            AppMethods.showToast("没有可以提现的金额哦~");
        }
    }
}
