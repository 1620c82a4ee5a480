package com.meltavex.teach.android.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.buyandpay.PayJobsTestBase;

import org.junit.Test;

/** My wallet, balance history, withdrawing cash, bank cards. */
public class WalletJobsTest extends PayJobsTestBase {
    /**
     * The Luhn-failing number in the refusal test differs from this one only in its last digit.
     */
    private static final String CARD = "6222020200112233446";   // passes the Luhn check

    private int myCards() {
        // Counts the server's card list rather than the screen's rows, so it shows what was really
        // stored or deleted.
        return call(r -> ServiceProvider.getCardInfoList(r)).getJsonArray("data").size();
    }

    @Test
    public void myWalletShowsBalanceAndCardsAndOpensWithdraw() {
        topUp(300);
        addCard(CARD);
        open(MyWalletFragment.class, null);
        // The 300 yuan top-up shows as a whole number with the 元 suffix.
        assertEquals("300元", text("account_balance"));
        assertEquals(string(R.string.my_wallet_bank_card_number, 1), text("bank_card_number"));

        app.tap("balance_withdraw_layout");

        assertEquals("WithdrawCashFragment", screenFragment());
        assertEquals("300元", text("account_balance"));
    }

    @Test
    public void nothingToWithdrawIsRefused() {
        open(MyWalletFragment.class, null);

        // With no top-up the balance is zero, so the withdraw row refuses instead of opening
        // WithdrawCashFragment.
        app.tap("balance_withdraw_layout");

        assertEquals("没有可以提现的金额哦~", toast());
        assertEquals("MyWalletFragment", screenFragment());
    }

    @Test
    public void balanceHistoryListsRecordsAndOpensOne() {
        topUp(300);
        topUp(50);
        open(MyWalletFragment.class, null);
        app.tap("account_balance_layout");
        assertEquals("AccountBalanceFragment", screenFragment());
        // The records the first visit stored show from the second (the screen's database load
        // overtakes the first answer here, where the stand-in answers at once).
        app.back();
        app.tap("account_balance_layout");

        // The 50 top-up came after the 300 one, so its "+50" row is the newest record.
        app.tapText("+50");                         // the newest record

        assertEquals("AccountDetailFragment", screenFragment());
        assertEquals("Top-up", text("transaction_mode"));
        assertEquals("+50元", text("transaction_cash"));
    }

    @Test
    public void leavingTheBalancePageBeforeItsAnswersLeavesTheWallet() {
        topUp(300);
        open(MyWalletFragment.class, null);
        // The server takes this same lock around every route, so each request made inside the
        // block waits until it ends and is answered only during settle.
        synchronized (backend.store()) {            // the server answers only after the user left
            app.tap("account_balance_layout");
            // The first back closes the loading dialog; the second leaves the balance page.
            app.back();                             // closes the loading dialog
            app.back();
        }
        app.settle();

        assertEquals("MyWalletFragment", screenFragment());
    }

    @Test
    public void leavingTheBalancePageBeforeTheWithdrawCheckAnswersShowsNoHint() {
        topUp(300);
        synchronized (backend.store()) {
            // The store keeps money in fen, as topUpWallet multiplies yuan by 100, so this is
            // 10000 fen, or 100 yuan.
            backend.store().wallet(me.id).blockedFen = 100 * 100;
        }
        open(AccountBalanceFragment.class, null);
        synchronized (backend.store()) {            // the server answers only after the user left
            app.tapText(string(R.string.account_withdraw_record));
            app.back();
        }
        app.settle();

        // The check's answer arrives after the page is gone, so no hint dialog may appear.
        assertFalse(app.hasDialog());
    }

    @Test
    public void withdrawingCashLowersTheBalance() {
        topUp(500);
        addCard(CARD);
        Bundle args = new Bundle();
        // The screen takes the balance it starts from, in yuan, from this argument.
        args.putDouble("remainMoney", 500);
        open(WithdrawCashFragment.class, args);

        app.type("withdraw_cash", "100");
        app.tapText(string(R.string.account_setting_confirm));
        answerDialog(PAY_PASSWORD, string(R.string.account_setting_confirm));

        // 500 yuan minus the 100 withdrawn leaves 400 yuan, which is 40000 fen.
        assertEquals(400 * 100, balanceFen());
        assertEquals(View.VISIBLE, app.find("withdraw_success", null).getVisibility());
    }

    @Test
    public void withdrawingLessThanAHundredIsRefused() {
        topUp(500);
        addCard(CARD);
        Bundle args = new Bundle();
        args.putDouble("remainMoney", 500);
        open(WithdrawCashFragment.class, args);

        app.type("withdraw_cash", "50");
        app.tapText(string(R.string.account_setting_confirm));

        assertEquals(string(R.string.wallet_withdraw_cash_error_hint), toast());
        // After the refused 50 yuan request the balance stays at the full 500 yuan, or 50000 fen.
        assertEquals(500 * 100, balanceFen());
    }

    @Test
    public void addingThenDeletingABankCard() {
        open(MyBankCardFragment.class, null);
        app.tap("bank_card_create_account");
        fillCard(CARD);

        app.tap("add_bank_card_submit");
        answerDialog(PAY_PASSWORD, string(R.string.ok));

        assertEquals("MyBankCardFragment", screenFragment());
        assertEquals(1, myCards());
        // The long click goes to the row holding the card number, which opens the delete prompt;
        // settle lets that prompt show before its text is tapped.
        View row = (View) app.find("card_number", null).getParent();
        row.performLongClick();
        app.settle();
        app.tapText(string(R.string.bank_card_delete_warn));
        assertEquals(0, myCards());
    }

    @Test
    public void theTitleBarsAddButtonOpensTheAddCardScreen() {
        addCard(CARD);
        open(MyBankCardFragment.class, null);

        app.tap("tb_fq");                           // an image button: tapped by its image's name

        assertEquals("AddBankCardFragment", screenFragment());
    }

    @Test
    public void cardsCachedByAnEarlierVisitShowOnTheNext() {
        addCard(CARD);
        open(MyBankCardFragment.class, null);
        app.back();

        open(MyBankCardFragment.class, null);

        assertEquals("MyBankCardFragment", screenFragment());
        assertEquals(1, myCards());
    }

    @Test
    public void cardNumberFailingTheLuhnCheckIsRefused() {
        open(AddBankCardFragment.class, null);
        fillCard("6222020200112233445");

        app.tap("add_bank_card_submit");

        assertEquals(string(R.string.input_right_bank_card), toast());
        // The refused card never reaches the server's list, so the count stays at zero.
        assertEquals(0, myCards());
    }

    /**
     * Fills the add-card form; the bank is picked by opening the bank list and tapping a bank's
     * name.
     */
    private void fillCard(String number) {
        app.type("realName_Edittext", "Student");
        app.tap("bankName_layout");                 // the bank list
        app.tapText("招商银行");
        app.type("bankBranch_edittext", "East branch");
        app.type("bankCard_edittext", number);
    }
}
