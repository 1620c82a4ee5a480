/*
 * Binds the views of WithdrawCashFragment's layout to the fragment's fields and click handlers,
 * and clears those fields again. inject looks up each id through the ButterKnife Finder, casts the
 * view to the field's type and assigns it. It also routes clicks on two views to clickAddCard and
 * clickBankCardLayout. reset only nulls the nine field references, so the click listeners stay
 * attached to their views.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.EditTextWithClearButton;

public class WithdrawCashFragment$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, so a layout missing one of these ids makes inject
     * fail rather than leave a null field. The quoted text names the field or method in that
     * failure message. The fragment calls this through ButterKnife.inject in onCreateView, before
     * it touches any of these fields.
     */
    public static void inject(ButterKnife.Finder finder, final WithdrawCashFragment target, Object source) {
        target.mWithdrawCashBar = (TitleBar) finder.findRequiredView(source, R.id.withdraw_cash_bar, "field 'mWithdrawCashBar'");
        target.mAccountBalance = (TextView) finder.findRequiredView(source, R.id.tv_account_balance, "field 'mAccountBalance'");
        target.mBankCardNumber = (TextView) finder.findRequiredView(source, R.id.tv_bank_card_num, "field 'mBankCardNumber'");
        target.mWithdrawCash = (EditTextWithClearButton) finder.findRequiredView(source, R.id.withdraw_cash_input, "field 'mWithdrawCash'");
        target.mShowWithdrawLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_show_bank_card, "field 'mShowWithdrawLayout'");
        target.mShowNullLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_show_bind_blank_card, "field 'mShowNullLayout'");
        target.mWithdrawCashText = (TextView) finder.findRequiredView(source, R.id.say_ok, "field 'mWithdrawCashText'");
        target.mContactCustomerService = (TextView) finder.findRequiredView(source, R.id.say_contact_serving, "field 'mContactCustomerService'");
        target.mWithdrawSuccess = (LinearLayout) finder.findRequiredView(source, R.id.ll_withdraw_success, "field 'mWithdrawSuccess'");
        // DebouncingOnClickListener collapses rapid repeated taps into one call. The clicked view
        // is not passed on, because the target methods take no arguments.
        finder.findRequiredView(source, R.id.tv_add_bank_card, "method 'clickAddCard'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.clickAddCard();
                    }
                });
        finder.findRequiredView(source, R.id.ll_bank_card, "method 'clickBankCardLayout'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.clickBankCardLayout();
                    }
                });
    }

    /**
     * Only the nine fields are cleared. The two clickable views have no fields here, and their
     * listeners still hold the fragment until the views themselves are released.
     */
    public static void reset(WithdrawCashFragment target) {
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
