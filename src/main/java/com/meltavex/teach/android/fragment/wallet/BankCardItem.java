/*
 * Serializable record of one bank card: its id, bank name, card number string and icon drawable.
 * fromJson builds a card from a JSON object and looks up its icon by bank name in BankIconUrl.
 * getBankList instead builds one entry per bank in BankIconUrl, carrying only a name and icon.
 */
package com.meltavex.teach.android.fragment.wallet;

import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class BankCardItem implements Serializable {

    public long cardInfoId;
    public String bankName;
    public String cardId;

    /**
     * Drawable resource id. It stays 0 when the bank name has no match in BankIconUrl.
     */
    public int iconRes;

    public BankCardItem() {
    }

    public static BankCardItem fromJson(JsonObject json) {
        BankCardItem item = new BankCardItem();
        item.cardInfoId = json.getLong("cardInfoId");
        item.bankName = json.getString("bankName");
        item.cardId = json.getString("cardId");
        // The match is exact on the full name string, so a name spelled any other way yields null
        // and no icon.
        BankIconUrl bankIconUrl = BankIconUrl.fromName(item.bankName);
        if (bankIconUrl != null) {
            item.iconRes = bankIconUrl.getIconRes();
        }
        return item;
    }

    /**
     * Items follow the enum's declaration order, and cardInfoId and cardId are left at their
     * defaults.
     */
    public static ArrayList getBankList() {
        ArrayList list = new ArrayList();
        for (BankIconUrl bankIconUrl : BankIconUrl.values()) {
            BankCardItem item = new BankCardItem();
            item.bankName = bankIconUrl.getName();
            item.iconRes = bankIconUrl.getIconRes();
            list.add(item);
        }
        return list;
    }
    
}
