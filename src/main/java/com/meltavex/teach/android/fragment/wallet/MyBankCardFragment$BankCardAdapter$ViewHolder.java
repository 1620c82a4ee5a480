/*
 * Per-row view cache for the card list. The constructor injects the four row views through
 * ButterKnife. The adapter stores the holder as the row's tag, so recycled rows skip the view
 * lookups and keep a link back to their adapter.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class MyBankCardFragment$BankCardAdapter$ViewHolder {
    @InjectView(2131230888)
    RoundedImageView mBankIcon;
    @InjectView(2131230889)
    TextView mBankName;
    @InjectView(2131230890)
    TextView mCardNumber;
    @InjectView(2131230891)
    ImageView mSelectCheckbox;
    final MyBankCardFragment$BankCardAdapter adapter;

    MyBankCardFragment$BankCardAdapter$ViewHolder(MyBankCardFragment$BankCardAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
