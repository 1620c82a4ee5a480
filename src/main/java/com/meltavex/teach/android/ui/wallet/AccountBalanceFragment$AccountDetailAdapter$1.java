/*
 * Click listener made for one list row at bind time. It opens AccountDetailFragment in a
 * TerminalActivity and passes that row's AccountDetailModel, serialized under the
 * accountDetailRecord key. A recycled row gets a new listener each time it is bound, so the click
 * always matches the record shown.
 */
package com.meltavex.teach.android.ui.wallet;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.dao.module.AccountDetailModel;
import com.meltavex.teach.android.ui.base.TerminalActivity;

class AccountBalanceFragment$AccountDetailAdapter$1 implements View.OnClickListener {

    final AccountBalanceFragment$AccountDetailAdapter adapter;
    final AccountDetailModel detailModel;

    AccountBalanceFragment$AccountDetailAdapter$1(AccountBalanceFragment$AccountDetailAdapter accountbalancefragment_accountdetailadapter,
            AccountDetailModel accountdetailmodel) {
        adapter = accountbalancefragment_accountdetailadapter;
        detailModel = accountdetailmodel;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountDetailRecord", detailModel);
        TerminalActivity.start(adapter.mContext, AccountDetailFragment.class, bundle);
    }
}
