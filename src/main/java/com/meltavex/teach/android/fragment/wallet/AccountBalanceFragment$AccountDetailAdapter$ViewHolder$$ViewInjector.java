/*
 * Fills the five widgets of one account detail row from the inflated row view, and clears them
 * again in reset. ButterKnife.inject in the holder's constructor leads here once for each newly
 * inflated row, so every later bind finds the fields already set.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class AccountBalanceFragment$AccountDetailAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a row layout lacking any of these ids fails here, and the quoted
   * field name appears in the error.
   */
  public static void inject(Finder finder, final com.meltavex.teach.android.fragment.wallet.AccountBalanceFragment$AccountDetailAdapter$ViewHolder target, Object source) {
    target.mAccountDetailTitle = (TextView) finder.findRequiredView(source, 2131230814, "field 'mAccountDetailTitle'");
    target.mAccountDetailTime = (TextView) finder.findRequiredView(source, 2131230815, "field 'mAccountDetailTime'");
    target.mAccountBalanceLayout = (LinearLayout) finder.findRequiredView(source, 2131230813, "field 'mAccountBalanceLayout'");
    target.mAccountDetailCash = (TextView) finder.findRequiredView(source, 2131230816, "field 'mAccountDetailCash'");
    target.mAccountDetailBalance = (TextView) finder.findRequiredView(source, 2131230817, "field 'mAccountDetailBalance'");
  }

  public static void reset(com.meltavex.teach.android.fragment.wallet.AccountBalanceFragment$AccountDetailAdapter$ViewHolder target) {
    target.mAccountDetailTitle = null;
    target.mAccountDetailTime = null;
    target.mAccountBalanceLayout = null;
    target.mAccountDetailCash = null;
    target.mAccountDetailBalance = null;
  }
}
