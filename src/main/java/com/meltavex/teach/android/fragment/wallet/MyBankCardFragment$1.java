/*
 * Click handler for the empty-view hint. It opens AddBankCardFragment through TerminalActivity for
 * a result, with no arguments and request code 0, which MyBankCardFragment.onActivityResult
 * matches to take the added card.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;

class MyBankCardFragment$1 implements View.OnClickListener {
    final MyBankCardFragment fragment;

    MyBankCardFragment$1(MyBankCardFragment myBankCardFragment) {
        this.fragment = myBankCardFragment;
    }

    @Override
    public void onClick(View v) {
        TerminalActivity.startFragmentForResult(this.fragment, AddBankCardFragment.class, null, 0);
    }
}
