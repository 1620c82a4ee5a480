/*
 * Runnable posted by finishRefresh that tells the pull-to-refresh list its refresh is complete, on
 * the UI thread.
 */
package com.meltavex.teach.android.fragment.wallet;

class MyBankCardFragment$6 implements Runnable {
    final MyBankCardFragment fragment;

    MyBankCardFragment$6(MyBankCardFragment myBankCardFragment) {
        this.fragment = myBankCardFragment;
    }

    @Override
    public void run() {
        this.fragment.mFragmentListview.refreshComplete();
    }
}
