/*
 * Row click handler in select mode. It marks the tapped card as selected and returns it to the
 * calling activity as the card_info extra. It then finishes that activity.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.content.Intent;
import android.view.View;

class MyBankCardFragment$BankCardAdapter$2 implements View.OnClickListener {
    final MyBankCardFragment$BankCardAdapter adapter;
    final BankCardItem item;

    MyBankCardFragment$BankCardAdapter$2(MyBankCardFragment$BankCardAdapter adapter, BankCardItem bankCardItem) {
        this.adapter = adapter;
        this.item = bankCardItem;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.selectedCard = this.item;
        // The redraw moves the checkbox to this row before the activity closes.
        this.adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("card_info", this.item);
        // -1 is Activity.RESULT_OK, which callers must check before reading card_info.
        this.adapter.fragment.getActivity().setResult(-1, intent);
        this.adapter.fragment.getActivity().finish();
    }
}
