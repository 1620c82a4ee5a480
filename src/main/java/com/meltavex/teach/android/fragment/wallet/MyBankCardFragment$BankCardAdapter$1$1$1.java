/*
 * Handles the delete-card response. On success it removes the long-pressed card from the
 * fragment's list and clears the stored selected card if that card was the deleted one. It then
 * posts the redraw to the UI thread, broadcasts a WalletDataEvent on the default EventBus, and
 * rewrites the per-user card cache from the remaining cards. A failed or non-object response only
 * dismisses the submit dialog.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

class MyBankCardFragment$BankCardAdapter$1$1$1 implements INetResponse {
    final MyBankCardFragment$BankCardAdapter$1$1 confirmListener;

    MyBankCardFragment$BankCardAdapter$1$1$1(MyBankCardFragment$BankCardAdapter$1$1 confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Dismissed first, so the submit progress dialog closes whatever the response.
        Methods.dismissDialog(this.confirmListener.longClickListener.adapter.mContext, this.confirmListener.longClickListener.adapter.fragment.submitDialog);
        if (jsonValue instanceof JsonObject && ServiceError.isSuccess((JsonObject) jsonValue)) {
            // ArrayList.remove drops the first element equal to the item captured by the
            // long-click listener.
            this.confirmListener.longClickListener.adapter.fragment.cards.remove(this.confirmListener.longClickListener.item);
            // The stored selection lives under the user id text plus bank_card_select, for example
            // 42bank_card_select for user id 42.
            String cardSelect = this.confirmListener.longClickListener.adapter.fragment.prefs.getString(new StringBuilder(String.valueOf(UserInfo.getInstance().getUserId2())).append("bank_card_select").toString(), "");
            if (!TextUtils.isEmpty(cardSelect)) {
                // The selection is matched by cardInfoId rather than by object identity. It is
                // reset to an empty string, which TextUtils.isEmpty checks then treat as no
                // selection.
                if (BankCardItem.fromJson(JsonObject.parse(cardSelect)).cardInfoId == this.confirmListener.longClickListener.item.cardInfoId) {
                    this.confirmListener.longClickListener.adapter.fragment.prefs.edit().putString(new StringBuilder(String.valueOf(UserInfo.getInstance().getUserId2())).append("bank_card_select").toString(), "").commit();
                }
            }
            // The card is removed before this post, so the runnable sees the shortened list when
            // it runs.
            AppInfo.getUiHandler().post(new MyBankCardFragment$BankCardAdapter$1$1$1$1(this));
            WalletDataEvent event = new WalletDataEvent();
            event.status = 1;
            EventBus.getDefault().post(event);
            // Each rebuilt cache entry keeps only cardId, cardInfoId and bankName, in the order of
            // the remaining cards.
            JsonArray newCardsStorage = new JsonArray();
            Iterator it = this.confirmListener.longClickListener.adapter.fragment.cards.iterator();
            while (it.hasNext()) {
                BankCardItem item = (BankCardItem) it.next();
                JsonObject obj = new JsonObject();
                obj.put("cardId", item.cardId);
                obj.put("cardInfoId", item.cardInfoId);
                obj.put("bankName", item.bankName);
                newCardsStorage.add(obj);
            }
            // Overwrites the same per-user bank_cards key that the list load writes, so the next
            // cached start shows the card gone.
            this.confirmListener.longClickListener.adapter.fragment.prefs.edit().putString(new StringBuilder(String.valueOf(UserInfo.getInstance().getUserId2())).append("bank_cards").toString(), newCardsStorage.toJson()).commit();
        }
    }
}
