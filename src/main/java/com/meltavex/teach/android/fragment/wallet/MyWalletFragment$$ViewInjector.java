/*
 * Binds the wallet fragment's title bar and two text fields to views looked up in the given
 * source, and routes clicks on three further views to the fragment's click methods through
 * debouncing listeners. inject must run before the fragment reads those fields, and reset clears
 * them.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.titlebar.TitleBar;

public class MyWalletFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyWalletFragment target, Object source) {
    target.mMyWalletTb = (TitleBar)finder.findRequiredView(source, 2131231213, "field \'mMyWalletTb\'");
    target.mAccountBalance = (TextView)finder.findRequiredView(source, 2131231214, "field \'mAccountBalance\'");
    target.mBankCardNumber = (TextView)finder.findRequiredView(source, 2131231217, "field \'mBankCardNumber\'");
    // The three clickable views are not stored; each listener holds the final target and calls its
    // method when clicked.
    finder.findRequiredView(source, 2131230813, "method 'clickAccountBalance'").setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View view) {
            target.clickAccountBalance();
          }
        });
    finder.findRequiredView(source, 2131231216, "method 'clickAddCard'").setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View view) {
            target.clickAddCard();
          }
        });
    finder.findRequiredView(source, 2131231215, "method 'clickBalanceWithdraw'").setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View view) {
            target.clickBalanceWithdraw();
          }
        });
  }
  
  /**
   * Only the three field references are cleared; the click listeners set by inject stay on their
   * views.
   */
  public static void reset(MyWalletFragment target) {
    target.mMyWalletTb = null;
    target.mAccountBalance = null;
    target.mBankCardNumber = null;
  }
}
