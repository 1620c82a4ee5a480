/*
 * Click handler for the title bar's add button. Like the empty-view hint, it starts
 * AddBankCardFragment with request code 0, so the result lands in the same onActivityResult
 * branch.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;

class MyBankCardFragment$2 implements View.OnClickListener {
    final MyBankCardFragment fragment;

    MyBankCardFragment$2(MyBankCardFragment myBankCardFragment) {
        this.fragment = myBankCardFragment;
    }

    @Override
    public void onClick(View v) {
        TerminalActivity.startFragmentForResult(this.fragment, AddBankCardFragment.class, null, 0);
    }
}
