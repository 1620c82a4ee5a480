/*
 * Fills a bank-card row holder's icon, bank name, card number and checkbox fields from the row
 * view by id, and reset clears all four so the holder stops referring to that row's views.
 */
package com.meltavex.teach.android.ui.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class MyBankCardFragment$BankCardAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.wallet.MyBankCardFragment.BankCardAdapter.ViewHolder target, Object source) {
    target.mBankIcon = (RoundedImageView) finder.findRequiredView(source, 2131230888, "field 'mBankIcon'");
    target.mBankName = (TextView) finder.findRequiredView(source, 2131230889, "field 'mBankName'");
    target.mCardNumber = (TextView) finder.findRequiredView(source, 2131230890, "field 'mCardNumber'");
    // Each cast must match the view type in the row layout, or the assignment throws a
    // ClassCastException.
    target.mSelectCheckbox = (ImageView) finder.findRequiredView(source, 2131230891, "field 'mSelectCheckbox'");
  }

  public static void reset(com.meltavex.teach.android.ui.wallet.MyBankCardFragment.BankCardAdapter.ViewHolder target) {
    target.mBankIcon = null;
    target.mBankName = null;
    target.mCardNumber = null;
    target.mSelectCheckbox = null;
  }
}
