/*
 * Holds the views of one account detail row so getView can reuse them through the row's tag
 * instead of finding them again. The constructor records the owning adapter and then lets
 * ButterKnife fill the five @InjectView fields from the row view. This means the fields are set
 * before bindView reads them.
 */
package com.meltavex.teach.android.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

class AccountBalanceFragment$AccountDetailAdapter$ViewHolder
{
    @InjectView(R.id.account_detail_title)
    TextView mAccountDetailTitle;
    @InjectView(R.id.account_detail_time)
    TextView mAccountDetailTime;
    @InjectView(R.id.account_balance_layout)
    LinearLayout mAccountBalanceLayout;
    @InjectView(R.id.account_detail_cash)
    TextView mAccountDetailCash;
    @InjectView(R.id.account_detail_banlance)
    TextView mAccountDetailBalance;

    final AccountBalanceFragment$AccountDetailAdapter adapter;

    AccountBalanceFragment$AccountDetailAdapter$ViewHolder (AccountBalanceFragment$AccountDetailAdapter accountbalancefragment_accountdetailadapter, View view)
    {
        adapter = accountbalancefragment_accountdetailadapter;
        ButterKnife.inject(this, view);
    }
}
