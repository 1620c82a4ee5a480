/*
 * Click handler for the title bar's left icon; it finishes the hosting activity and sets no result
 * itself.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

class MyBankCardFragment$3 implements View.OnClickListener {
    final MyBankCardFragment fragment;

    MyBankCardFragment$3(MyBankCardFragment myBankCardFragment) {
        this.fragment = myBankCardFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
