/*
 * Holds one bank card for the wallet screens. It pairs card fields parsed from JSON with a logo
 * resource that BankIconUrl finds by bank name, and it can also build a list with one entry per
 * known bank.
 */
package com.meltavex.teach.android.ui.wallet;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class BankCardItem implements Serializable {
    public long cardInfoId;
    public String bankName;
    public String cardId;
    public int iconResId;

    /**
     * Entries follow enum declaration order and set only bankName and iconResId, so cardInfoId
     * stays 0 and cardId stays null.
     */
    public static ArrayList createAllItems() {
        ArrayList arrayList = new ArrayList();
        BankIconUrl[] values = BankIconUrl.values();
        for (BankIconUrl bankIconUrl : values) {
            BankCardItem bankCardItem = new BankCardItem();
            bankCardItem.bankName = bankIconUrl.getBankName();
            bankCardItem.iconResId = bankIconUrl.getIconResId();
            arrayList.add(bankCardItem);
        }
        return arrayList;
    }

    public static BankCardItem fromJson(JsonObject jsonObject) {
        BankCardItem item = new BankCardItem();
        item.cardInfoId = jsonObject.getLong("cardInfoId");
        item.bankName = jsonObject.getString("bankName");
        item.cardId = jsonObject.getString("cardId");
        BankIconUrl iconUrl = BankIconUrl.fromBankName(item.bankName);
        // A bank name with no match leaves iconResId at its default of 0.
        if (iconUrl != null) {
            item.iconResId = iconUrl.getIconResId();
        }
        return item;
    }
}
