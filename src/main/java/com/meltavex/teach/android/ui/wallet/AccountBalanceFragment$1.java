/*
 * Loads the stored account detail rows and the last saved balance so the fragment can show them.
 * dbOperation queries every AccountDetailModel row, newest first by create_time.
 * onDbOperationFinishInUI casts its result to a List and passes it to showDetails, which copies
 * the rows into the fragment's list and adapter, restores remainMoney and asks the fragment to
 * refresh its header.
 */
package com.meltavex.teach.android.ui.wallet;

import com.activeandroid.query.Select;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.module.AccountDetailModel;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.util.List;

class AccountBalanceFragment$1 extends BusinessDBInUiRequest {

    final AccountBalanceFragment fragment;

    AccountBalanceFragment$1(AccountBalanceFragment accountbalancefragment,
            Object tag) {
        super(tag);
        fragment = accountbalancefragment;
    }

    public void showDetails(Object tag, List details) {
        fragment.accountDetails.clear();
        fragment.accountDetails.addAll(details);
        fragment.adapter.setDetails(fragment.accountDetails);
        String file_name = "WalletInfo";
        JsonValue jsonValue = JsonFileUtil.loadJson(file_name);
        if (jsonValue != null) {
            JsonObject json = (JsonObject) jsonValue;
            // WalletInfo is the data object saved by the wallet response handler, so this restores
            // the balance from the last successful fetch; with no file, remainMoney keeps its
            // current value.
            fragment.remainMoney = json.getDouble("remainMoney");
        }
        fragment.updateBalanceView();
    }

    @Override
    public Object dbOperation(Object tag) {
        return queryDetails(tag);
    }

    public List queryDetails(Object tag) {
        List<AccountDetailModel> list = new Select().from(AccountDetailModel.class).orderBy("create_time DESC").execute();
        return list;
    }

    @Override
    public void onDbOperationFinishInUI(Object tag, Object result) {
        showDetails(tag, (List) result);
    }
}
