/*
 * Click listener for the title bar's back view; it finishes the hosting activity, which closes
 * this screen.
 */
package com.meltavex.teach.android.ui.wallet;

import android.view.View;

class AccountBalanceFragment$6 implements View.OnClickListener {

    final AccountBalanceFragment fragment;

    AccountBalanceFragment$6(AccountBalanceFragment accountbalancefragment) {
        fragment = accountbalancefragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
