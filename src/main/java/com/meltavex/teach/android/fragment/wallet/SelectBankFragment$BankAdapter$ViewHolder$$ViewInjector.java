/*
 * Fills the icon and name views of a BankAdapter.ViewHolder from one bank row by resource id, and
 * reset nulls both fields. The holder's constructor reaches inject through
 * ButterKnife.inject(this, root).
 */
package com.meltavex.teach.android.fragment.wallet;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

public class SelectBankFragment$BankAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final SelectBankFragment.BankAdapter.ViewHolder target, Object source) {
    target.mBankIcon = (RoundedImageView) finder.findRequiredView(source, R.id.bank_icon, "field 'mBankIcon'");
    target.mBankName = (TextView) finder.findRequiredView(source, R.id.bank_name, "field 'mBankName'");
  }

  public static void reset(SelectBankFragment.BankAdapter.ViewHolder target) {
    target.mBankIcon = null;
    target.mBankName = null;
  }
}
