/*
 * Negative-button handler of the delete confirmation; its onClick performs no action, so
 * cancelling leaves cards and the cache untouched.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

class MyBankCardFragment$BankCardAdapter$1$2 implements View.OnClickListener {
    final MyBankCardFragment$BankCardAdapter$1 longClickListener;

    MyBankCardFragment$BankCardAdapter$1$2(MyBankCardFragment$BankCardAdapter$1 longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View v) {
    }
}
