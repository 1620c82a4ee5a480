/*
 * Fills a bank row's ViewHolder with the icon and name views found by id inside the row; a missing
 * view fails with the named field. reset drops both references.
 */
package com.meltavex.teach.android.ui.wallet;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

public class SelectBankFragment$BankAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, SelectBankFragment.BankAdapter.ViewHolder target, Object source) {
    target.mBankIcon = (RoundedImageView) finder.findRequiredView(source, R.id.bank_icon, "field 'mBankIcon'");
    target.mBankName = (TextView) finder.findRequiredView(source, R.id.bank_name, "field 'mBankName'");
  }

  public static void reset(SelectBankFragment.BankAdapter.ViewHolder target) {
    target.mBankIcon = null;
    target.mBankName = null;
  }
}
