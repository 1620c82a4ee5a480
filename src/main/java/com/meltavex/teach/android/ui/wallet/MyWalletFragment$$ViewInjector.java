/*
 * Binds the wallet screen's views to a MyWalletFragment and connects three layout rows to its
 * click handlers. inject looks up each view by id through the Finder and stores it in the matching
 * fragment field; a missing view fails with the given field or method description. The clicks go
 * through DebouncingOnClickListener, which filters repeated taps that arrive before the first one
 * has been handled.
 */
package com.meltavex.teach.android.ui.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class MyWalletFragment$$ViewInjector {
  public static void inject(Finder finder, final MyWalletFragment target, Object source) {
    target.mMyWalletTb = (TitleBar) finder.findRequiredView(source, R.id.my_wallet_tb, "field 'mMyWalletTb'");
    target.mAccountBalance = (TextView) finder.findRequiredView(source, R.id.account_balance, "field 'mAccountBalance'");
    target.mBankCardNumber = (TextView) finder.findRequiredView(source, R.id.bank_card_number, "field 'mBankCardNumber'");
    // One local holds each clickable row in turn, because the row is needed only long enough to
    // attach its listener.
    View view;
    view = finder.findRequiredView(source, R.id.account_balance_layout, "method 'clickAccountBalance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.clickAccountBalance();
        }
      });
    view = finder.findRequiredView(source, R.id.bank_card_layout, "method 'clickAddCard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.clickAddCard();
        }
      });
    view = finder.findRequiredView(source, R.id.balance_withdraw_layout, "method 'clickBalanceWithdraw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.clickBalanceWithdraw();
        }
      });
  }

  /**
   * Only the three view fields are cleared here; the click listeners attached in inject stay on
   * their views.
   */
  public static void reset(MyWalletFragment target) {
    target.mMyWalletTb = null;
    target.mAccountBalance = null;
    target.mBankCardNumber = null;
  }
}
