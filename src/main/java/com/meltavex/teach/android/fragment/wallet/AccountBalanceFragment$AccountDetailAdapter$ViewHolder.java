/*
 * Caches the widgets of one account detail row so a recycled row view can be rebound without
 * repeated lookups; the constructor injects the annotated fields from the row view and keeps the
 * owning adapter.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

class AccountBalanceFragment$AccountDetailAdapter$ViewHolder {
    @InjectView(R.id.account_detail_title)
    TextView mAccountDetailTitle;
    @InjectView(R.id.account_detail_time)
    TextView mAccountDetailTime;
    @InjectView(R.id.account_balance_layout)
    LinearLayout mAccountBalanceLayout;
    @InjectView(R.id.account_detail_cash)
    TextView mAccountDetailCash;
    @InjectView(R.id.account_detail_balance)
    TextView mAccountDetailBalance;

    /**
     * Adapter that created this holder; set once in the constructor and not read inside the holder
     * itself.
     */
    final AccountBalanceFragment$AccountDetailAdapter adapter;

    public AccountBalanceFragment$AccountDetailAdapter$ViewHolder(AccountBalanceFragment$AccountDetailAdapter adapter, View itemView) {
        this.adapter = adapter;
        ButterKnife.inject(this, itemView);
    }
}
