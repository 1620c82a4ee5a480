package com.meltavex.teach.android.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.buyandpay.PayJobsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Jobs H1–H4: my wallet, balance history, withdrawing cash, bank cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends PayJobsTestBase {
    private static final String CARD = "6222020200112233446";   // passes the Luhn check

    private long balanceFen() {
        synchronized (server.store()) {
            return server.store().wallet(me.id).balanceFen;
        }
    }

    @Test
    public void myWalletShowsBalanceAndCardsAndOpensWithdraw() {
        server.topUpWallet(String.valueOf(me.id), 300);
        addCard(CARD);
        Activity wallet = open(MyWalletFragment.class, null);
        assertEquals("300元", text(wallet, R.id.account_balance));
        assertEquals(wallet.getString(R.string.my_wallet_bank_card_number, 1), text(wallet, R.id.bank_card_number));

        click(wallet, R.id.balance_withdraw_layout);

        assertEquals(WithdrawCashFragment.class.getName(), startedFragment(wallet));
        Activity withdraw = next(wallet);
        assertEquals("300元", text(withdraw, R.id.account_balance));
    }

    @Test
    public void nothingToWithdrawIsRefused() {
        Activity wallet = open(MyWalletFragment.class, null);

        click(wallet, R.id.balance_withdraw_layout);

        assertEquals("没有可以提现的金额哦~", toast());
        assertNull(startedFragment(wallet));
    }

    @Test
    public void balanceHistoryListsRecordsAndOpensOne() {
        server.topUpWallet(String.valueOf(me.id), 300);
        server.topUpWallet(String.valueOf(me.id), 50);
        Activity history = open(AccountBalanceFragment.class, null);
        ListView rows = list(history, R.id.fragment_listview);
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        pauseBetweenTaps();
        rows.findViewById(R.id.account_balance_layout).performClick();   // the newest record
        Activity detail = next(history);

        assertEquals("Top-up", text(detail, R.id.transaction_mode));
        assertEquals("+50元", text(detail, R.id.transaction_cash));
    }

    @Test
    public void withdrawingCashLowersTheBalance() {
        server.topUpWallet(String.valueOf(me.id), 500);
        addCard(CARD);
        Bundle args = new Bundle();
        args.putDouble("remainMoney", 500);
        Activity withdraw = open(WithdrawCashFragment.class, args);
        ((TextView) view(withdraw, R.id.withdraw_cash)).setText("100");

        clickTitleRight(withdraw, R.id.withdraw_cash_bar);
        answerDialog(PAY_PASSWORD, withdraw.getString(R.string.account_setting_confirm));

        waitFor("the withdrawal is done", () -> balanceFen() == 400 * 100);
        settle(withdraw);
        assertEquals(View.VISIBLE, view(withdraw, R.id.withdraw_success).getVisibility());
    }

    @Test
    public void withdrawingLessThanAHundredIsRefused() {
        server.topUpWallet(String.valueOf(me.id), 500);
        addCard(CARD);
        Bundle args = new Bundle();
        args.putDouble("remainMoney", 500);
        Activity withdraw = open(WithdrawCashFragment.class, args);
        ((TextView) view(withdraw, R.id.withdraw_cash)).setText("50");

        clickTitleRight(withdraw, R.id.withdraw_cash_bar);

        assertEquals(withdraw.getString(R.string.wallet_withdraw_cash_error_hint), toast());
        assertEquals(500 * 100, balanceFen());
    }

    @Test
    public void addingThenDeletingABankCard() {
        Activity cards = open(MyBankCardFragment.class, null);
        pauseBetweenTaps();
        list(cards, R.id.fragment_listview).findViewById(R.id.bank_card_create_account).performClick();
        Activity add = next(cards);
        fillCard(add, CARD);

        clickTitleRight(add, R.id.fragment_tb);
        answerDialog(PAY_PASSWORD, add.getString(R.string.ok));

        waitFor("the card is added", () -> "添加成功".equals(toast()));
        Activity listed = open(MyBankCardFragment.class, null);
        ListView rows = list(listed, R.id.fragment_listview);
        assertEquals("尾号3446", ((TextView) rows.findViewById(R.id.card_number)).getText().toString());
        ((View) rows.findViewById(R.id.card_number).getParent()).performLongClick();
        answerDialog(null, listed.getString(R.string.bank_card_delete_warn));
        assertEquals(0, call(r -> ServiceProvider.getCardInfoList(r)).getJsonArray("data").size());
    }

    @Test
    public void cardNumberFailingTheLuhnCheckIsRefused() {
        Activity add = open(AddBankCardFragment.class, null);
        fillCard(add, "6222020200112233445");

        clickTitleRight(add, R.id.fragment_tb);

        assertEquals(add.getString(R.string.input_right_bank_card), toast());
        assertEquals(0, call(r -> ServiceProvider.getCardInfoList(r)).getJsonArray("data").size());
    }

    private void fillCard(Activity add, String number) {
        ((TextView) view(add, R.id.realName_Edittext)).setText("Student");
        ((TextView) view(add, R.id.bankName_textview)).setText("Bank of North City");   // as SelectBankFragment returns it
        ((TextView) view(add, R.id.bankBranch_edittext)).setText("East branch");
        ((TextView) view(add, R.id.bankCard_edittext)).setText(number);
    }
}
