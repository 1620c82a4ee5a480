/*
 * Runnable posted by updateList to the UI handler. It shows the add button and hides the empty
 * view when cards holds anything, and does the reverse otherwise. It then hands cards to the
 * adapter.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

class MyBankCardFragment$5 implements Runnable {
    final MyBankCardFragment fragment;

    MyBankCardFragment$5(MyBankCardFragment myBankCardFragment) {
        this.fragment = myBankCardFragment;
    }

    @Override
    public void run() {
        if (this.fragment.cards.size() > 0) {
            this.fragment.addButton.setVisibility(View.VISIBLE);
            this.fragment.emptyView.setVisibility(View.GONE);
        } else {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.addButton.setVisibility(View.GONE);
        }
        // setItems copies cards, so later changes to cards show only after another updateList or
        // setItems.
        this.fragment.adapter.setItems(this.fragment.cards);
    }
}
