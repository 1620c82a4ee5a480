/*
 * Writes every queued row in pendingDetails to the database, then empties the queue in
 * onDbOperationFinish so the same rows are not saved twice.
 */
package com.meltavex.teach.android.ui.wallet;

import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.AccountDetailModel;

class AccountBalanceFragment$5 extends BusinessDBRequest {

    final AccountBalanceFragment fragment;

    AccountBalanceFragment$5(AccountBalanceFragment accountbalancefragment,
            Object tag) {
        super(tag);
        fragment = accountbalancefragment;
    }

    @Override
    public Object dbOperation(Object tag) {
        for (AccountDetailModel detailmodel : fragment.pendingDetails) {
            detailmodel.save();
        }

        return null;
    }

    @Override
    public void onDbOperationFinish(Object tag, Object result) {
        fragment.pendingDetails.clear();
    }
}
