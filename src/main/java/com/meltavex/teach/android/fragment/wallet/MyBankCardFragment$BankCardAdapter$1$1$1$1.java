/*
 * UI-thread step after a successful delete. If no cards remain, it goes through updateList so the
 * empty view replaces the add button. Otherwise it only hands the remaining cards to the adapter.
 * Either way, it shows a success toast.
 */
package com.meltavex.teach.android.fragment.wallet;

import com.meltavex.mobile.android.utils.AppMethods;

class MyBankCardFragment$BankCardAdapter$1$1$1$1 implements Runnable {
    final MyBankCardFragment$BankCardAdapter$1$1$1 deleteResponse;

    MyBankCardFragment$BankCardAdapter$1$1$1$1(MyBankCardFragment$BankCardAdapter$1$1$1 deleteResponse) {
        this.deleteResponse = deleteResponse;
    }

    @Override
    public void run() {
        if (this.deleteResponse.confirmListener.longClickListener.adapter.fragment.cards.size() <= 0) {
            this.deleteResponse.confirmListener.longClickListener.adapter.fragment.updateList();
        } else {
            this.deleteResponse.confirmListener.longClickListener.adapter.setItems(this.deleteResponse.confirmListener.longClickListener.adapter.fragment.cards);
        }
        AppMethods.showToast("删除用户卡成功");
    }
}
