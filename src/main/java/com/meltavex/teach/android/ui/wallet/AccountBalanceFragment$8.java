/*
 * Pushes accountDetails into the adapter on the UI handler and sets load-more from the page's row
 * count. A page with fewer than 20 rows, the same as pageSize, counts as the last one: 7 rows
 * disables load-more, while 20 enables it.
 */
package com.meltavex.teach.android.ui.wallet;

class AccountBalanceFragment$8
        implements Runnable {

    final AccountBalanceFragment fragment;
    final int count;

    AccountBalanceFragment$8(final AccountBalanceFragment accountbalancefragment, final int i) {
        fragment = accountbalancefragment;
        count = i;
    }

    @Override
    public void run() {
        fragment.adapter.setDetails(fragment.accountDetails);
        if (count < 20) {
            fragment.mFragmentListview.disableLoadMore();
        } else {
            fragment.mFragmentListview.enableLoadMore();
        }
    }
}
