/*
 * Runs on the UI handler after a wallet response and writes the new remainMoney into the balance
 * text. The isAdded check stops it when the fragment was detached before the post ran, because
 * getString needs an attached fragment.
 */
package com.meltavex.teach.android.ui.wallet;

import com.meltavex.teach.android.utils.Methods;

class AccountBalanceFragment$2$1 implements Runnable {

    final AccountBalanceFragment$2 outerResponse;

    AccountBalanceFragment$2$1(AccountBalanceFragment$2 accountbalancefragment_2) {
        outerResponse = accountbalancefragment_2;
    }

    @Override
    public void run() {
        if (!outerResponse.fragment.isAdded()) {
            return;
        }
        outerResponse.fragment.balanceText.setText(outerResponse.fragment.getString(2131427647, Methods.formatDecimal(outerResponse.fragment.remainMoney)));
    }
}
