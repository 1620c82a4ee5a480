/*
 * Handles the wallet request started by loadBalance. It dismisses the loading dialog first. Only
 * for a JsonObject that ServiceError.checkResult accepts and that carries a data object does it go
 * on: it stores data.remainMoney on the fragment, saves data to the WalletInfo file read back by
 * the database request, and posts a runnable to update the balance text.
 */
package com.meltavex.teach.android.ui.wallet;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class AccountBalanceFragment$2 implements INetResponse {

    final AccountBalanceFragment fragment;

    AccountBalanceFragment$2(AccountBalanceFragment accountbalancefragment) {
        fragment = accountbalancefragment;
    }

    @Override
    public void onResponse(INetRequest req, JsonValue jsonData) {
        Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
        if (jsonData instanceof JsonObject) {
            JsonObject json = (JsonObject) jsonData;
            if (ServiceError.checkResult(json)) {
                JsonObject data = json.getJsonObject("data");
                // A response without data leaves remainMoney and the saved file unchanged, and the
                // balance text is not touched.
                if (data != null) {
                    fragment.remainMoney = data.getDouble("remainMoney");
                    String file_name = "WalletInfo";
                    JsonFileUtil.saveJson(file_name, data);
                    AppInfo.getUiHandler().post(new AccountBalanceFragment$2$1(this));
                }
            }
        }
    }
}
