/*
 * Binds the four view fields of a card-row holder and clears them again. inject resolves the bank
 * icon, bank name, card number and selection checkbox by resource id through the ButterKnife
 * finder. reset nulls each field so the holder drops its view references.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

public class MyBankCardFragment$BankCardAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MyBankCardFragment$BankCardAdapter$ViewHolder target, Object source) {
        target.mBankIcon = (RoundedImageView) finder.findRequiredView(source, R.id.bank_image, "field 'mBankIcon'");
        target.mBankName = (TextView) finder.findRequiredView(source, R.id.bank_name, "field 'mBankName'");
        target.mCardNumber = (TextView) finder.findRequiredView(source, R.id.card_number, "field 'mCardNumber'");
        target.mSelectCheckbox = (ImageView) finder.findRequiredView(source, R.id.select_checkbox, "field 'mSelectCheckbox'");
    }

    public static void reset(MyBankCardFragment$BankCardAdapter$ViewHolder target) {
        target.mBankIcon = null;
        target.mBankName = null;
        target.mCardNumber = null;
        target.mSelectCheckbox = null;
    }
}
