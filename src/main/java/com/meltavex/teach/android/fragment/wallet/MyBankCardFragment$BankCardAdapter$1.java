/*
 * Long-press handler that the adapter attaches to each card row outside select mode. It builds a
 * TeachDialog asking to delete the card. The confirm button leads to the delete request, and the
 * cancel button gets a handler that does nothing. Then it shows the dialog.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog$Builder;

class MyBankCardFragment$BankCardAdapter$1 implements View.OnLongClickListener {
    final MyBankCardFragment$BankCardAdapter adapter;
    final BankCardItem item;

    MyBankCardFragment$BankCardAdapter$1(MyBankCardFragment$BankCardAdapter adapter, BankCardItem bankCardItem) {
        this.adapter = adapter;
        this.item = bankCardItem;
    }

    @Override
    public boolean onLongClick(View v) {
        TeachDialog$Builder builder = new TeachDialog$Builder(this.adapter.fragment.getActivity());
        builder.setMessage(R.string.personal_delete_bank_card);
        TeachDialog dialog = builder.create();
        // The dialog is handed to the confirm handler so it can dismiss it before sending the
        // request.
        dialog.setPositiveButton(this.adapter.fragment.getResources().getString(R.string.profile_url_remover_confirm), new MyBankCardFragment$BankCardAdapter$1$1(this, dialog));
        dialog.setNegativeButton(this.adapter.fragment.getResources().getString(R.string.profile_url_remover_cancle), new MyBankCardFragment$BankCardAdapter$1$2(this));
        dialog.show();
        // Returning false reports the long press as not consumed by this listener.
        return false;
    }
}
