/*
 * Handles the bank-card list response from loadCards. On a successful JSON object, it replaces the
 * fragment's cards with the parsed data array. It also stores that array in preferences under the
 * per-user key and posts a list redraw.
 */
package com.meltavex.teach.android.fragment.wallet;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;

class MyBankCardFragment$4 implements INetResponse {
    final MyBankCardFragment fragment;

    MyBankCardFragment$4(MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Runs before any checks, so the load progress dialog closes on every outcome.
        Methods.dismissDialog(this.fragment.mContext, this.fragment.dialog);
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.isSuccess(jsonObject)) {
                // Clearing comes before the array check, so a success with a missing or empty data
                // array leaves cards empty, and updateList then shows the empty view.
                this.fragment.cards.clear();
                JsonArray array = jsonObject.getJsonArray("data");
                if (array != null && array.size() > 0) {
                    // The key is the user id text followed by bank_cards, so user id 42 gives
                    // 42bank_cards; commit writes synchronously on this thread.
                    this.fragment.prefs.edit().putString(new StringBuilder(String.valueOf(UserInfo.getInstance().getUserId2())).append("bank_cards").toString(), array.toJson()).commit();
                    for (int i = 0; i < array.size(); i++) {
                        this.fragment.cards.add(BankCardItem.fromJson((JsonObject) array.get(i)));
                    }
                }
                this.fragment.updateList();
            }
        }
        // Called whether or not the response succeeded, so the pull-to-refresh indicator stops
        // after failures too.
        this.fragment.finishRefresh();
    }
}
