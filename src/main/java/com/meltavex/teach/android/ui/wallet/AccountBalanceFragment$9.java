/*
 * Ends a load on the UI handler: it clears isRefreshing so later pages append instead of
 * replacing, and stops both the refresh and load-more indicators.
 */
package com.meltavex.teach.android.ui.wallet;

class AccountBalanceFragment$9 implements Runnable {

    final AccountBalanceFragment fragment;

    AccountBalanceFragment$9(AccountBalanceFragment accountbalancefragment) {
        fragment = accountbalancefragment;;
    }

    @Override
    public void run() {
        fragment.isRefreshing = false;
        fragment.mFragmentListview.onRefreshComplete();
        fragment.mFragmentListview.onLoadMoreComplete();
    }
}
