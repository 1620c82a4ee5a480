/*
 * Handles the blocked-status reply requested when the right title view is clicked with a positive
 * balance. The reply must be an accepted JsonObject that arrives while the fragment still has an
 * activity. A blocked value of zero or less then opens WithdrawCashFragment with the current
 * remainMoney in the bundle. Any positive value shows MyWalletFragment's hint dialog instead.
 */
package com.meltavex.teach.android.ui.wallet;

import android.os.Bundle;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class AccountBalanceFragment$7$1
        implements INetResponse {

    final AccountBalanceFragment$7 clickListener;

    AccountBalanceFragment$7$1(AccountBalanceFragment$7 accountbalancefragment_7) {
        clickListener = accountbalancefragment_7;
    }

    @Override
    public void onResponse(INetRequest req, JsonValue jsonData) {
        if (jsonData instanceof JsonObject && clickListener.fragment.getActivity() != null) {
            JsonObject json = (JsonObject) jsonData;

            if (ServiceError.checkResult(json)) {
                JsonObject data = json.getJsonObject("data");
                // A reply without a data object keeps blocked at 0, so it is treated as not
                // blocked and the withdraw screen opens.
                double blocked = 0.0D;
                if (data != null) {
                    blocked = data.getDouble("blocked");
                }

                if (blocked <= 0)
                {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("remainMoney", clickListener.fragment.remainMoney);
                    TerminalActivity.start(clickListener.fragment.getActivity(), WithdrawCashFragment.class, bundle);
                } else
                {
                    MyWalletFragment.showHintDialog(clickListener.fragment.getActivity());
                }
            }
        }
    }
}
