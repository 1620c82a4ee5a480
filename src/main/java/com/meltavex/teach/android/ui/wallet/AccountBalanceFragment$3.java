/*
 * Switches the header between the empty state and the balance state on the UI handler;
 * updateBalanceView posts it after stored or fetched data changes.
 */
package com.meltavex.teach.android.ui.wallet;

import android.view.View;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

class AccountBalanceFragment$3 implements Runnable {

    final AccountBalanceFragment fragment;

    AccountBalanceFragment$3(AccountBalanceFragment accountbalancefragment) {
        fragment = accountbalancefragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        // The screen is empty only when there are no detail rows and the balance is zero or less;
        // for example, no rows but remainMoney 5 still shows the balance and the right title view.
        if ((fragment.accountDetails == null || fragment.accountDetails.size() <= 0) && fragment.remainMoney <= 0) {
            // Visibility changes only when the current state differs, so repeated calls with the
            // same data do nothing extra.
            if (fragment.emptyLayout.getVisibility() == View.GONE) {
                fragment.balanceLayout.setVisibility(View.GONE);
                fragment.rightTitleView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.balanceText.setText(fragment.getString(R.string.balance_text, Methods.formatDecimal(fragment.remainMoney)));
            if (fragment.emptyLayout.getVisibility() == View.VISIBLE) {
                fragment.balanceLayout.setVisibility(View.VISIBLE);
                fragment.rightTitleView.setVisibility(View.VISIBLE);
                fragment.emptyLayout.setVisibility(View.GONE);
            }
        }
    }
}
