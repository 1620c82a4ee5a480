/*
 * Binds WithdrawCashFragment to its inflated layout. inject looks up each view by resource id in
 * source, casts it to the field's type and stores it on the target. It then attaches click
 * listeners that forward to the fragment's add-card and bank-card handlers. reset clears the same
 * fields, so inject must run before the fields are used and reset only once they are no longer
 * needed.
 */
package com.meltavex.teach.android.ui.wallet;

import butterknife.ButterKnife.Finder;

public class WithdrawCashFragment$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.wallet.WithdrawCashFragment target, Object source) {
    // findRequiredView fails when the id is not found in source, so every listed view must exist
    // in the layout. The string argument only labels that failure.
    target.mWithdrawCashBar = (com.meltavex.teach.android.view.titlebar.TitleBar) finder.findRequiredView(source, 2131231519, "field 'mWithdrawCashBar'");
    target.mAccountBalance = (android.widget.TextView) finder.findRequiredView(source, 2131231283, "field 'mAccountBalance'");
    target.mBankCardNumber = (android.widget.TextView) finder.findRequiredView(source, 2131231286, "field 'mBankCardNumber'");
    target.mWithdrawCash = (com.meltavex.teach.android.view.EditTextWithClearButton) finder.findRequiredView(source, 2131231521, "field 'mWithdrawCash'");
    target.mShowWithdrawLayout = (android.widget.LinearLayout) finder.findRequiredView(source, 2131231520, "field 'mShowWithdrawLayout'");
    target.mShowNullLayout = (android.widget.LinearLayout) finder.findRequiredView(source, 2131231522, "field 'mShowNullLayout'");
    target.mWithdrawCashText = (android.widget.TextView) finder.findRequiredView(source, 2131232048, "field 'mWithdrawCashText'");
    target.mContactCustomerService = (android.widget.TextView) finder.findRequiredView(source, 2131232049, "field 'mContactCustomerService'");
    target.mWithdrawSuccess = (android.widget.LinearLayout) finder.findRequiredView(source, 2131232047, "field 'mWithdrawSuccess'");
    finder.findRequiredView(source, 2131231523, "method 'clickAddCard'")
    .setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // DebouncingOnClickListener filters repeated clicks that arrive close together, so a quick
        // double tap reaches onAddCardClick once.
        @Override public void doClick(
          android.view.View view
        ) {
          target.onAddCardClick();
        }
      });
    finder.findRequiredView(source, 2131231285, "method 'clickBankCardLayout'")
    .setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onBankCardClick();
        }
      });
  }

  /**
   * Only the view fields are nulled. The two click listeners stay attached to their views.
   */
  public static void reset(com.meltavex.teach.android.ui.wallet.WithdrawCashFragment target) {
    target.mWithdrawCashBar = null;
    target.mAccountBalance = null;
    target.mBankCardNumber = null;
    target.mWithdrawCash = null;
    target.mShowWithdrawLayout = null;
    target.mShowNullLayout = null;
    target.mWithdrawCashText = null;
    target.mContactCustomerService = null;
    target.mWithdrawSuccess = null;
  }
}
