/*
 * Positive-button handler of the delete confirmation. It closes the confirmation dialog and shows
 * the fragment's submit progress dialog. It then asks ServiceProvider to delete the long-pressed
 * card by its cardInfoId, and the response handler dismisses that progress dialog and updates the
 * list.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.TeachDialog;

class MyBankCardFragment$BankCardAdapter$1$1 implements View.OnClickListener {
    final MyBankCardFragment$BankCardAdapter$1 longClickListener;
    final TeachDialog dialog;

    MyBankCardFragment$BankCardAdapter$1$1(MyBankCardFragment$BankCardAdapter$1 longClickListener, TeachDialog teachDialog) {
        this.longClickListener = longClickListener;
        this.dialog = teachDialog;
    }

    @Override
    public void onClick(View v) {
        // The confirmation closes before the request so only the progress dialog is visible while
        // waiting.
        this.dialog.dismiss();
        Methods.showDialog(this.longClickListener.adapter.mContext, this.longClickListener.adapter.fragment.submitDialog);
        ServiceProvider.deleteBankCard(this.longClickListener.item.cardInfoId, new MyBankCardFragment$BankCardAdapter$1$1$1(this));
    }
}
