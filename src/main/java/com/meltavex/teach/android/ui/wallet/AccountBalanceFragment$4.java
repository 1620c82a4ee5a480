/*
 * Handles one page of the detail list requested by loadDetails, and keeps that request's page
 * number. An accepted response replaces the rows while a refresh is in progress and appends them
 * otherwise. It queues newly seen rows for saving and reports how many rows arrived so load-more
 * can be switched. For any JsonObject response, page 0 also refreshes the header and the refresh
 * indicators are ended.
 */
package com.meltavex.teach.android.ui.wallet;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class AccountBalanceFragment$4
        implements INetResponse {

    final AccountBalanceFragment fragment;
    final int page;

    AccountBalanceFragment$4(AccountBalanceFragment accountbalancefragment, int i) {
        fragment = accountbalancefragment;
        page = i;
    }

    @Override
    public void onResponse(INetRequest req, JsonValue jsonData) {
        Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
        // size stays 0 for a missing or empty array, which makes onDetailsLoaded disable
        // load-more.
        int size = 0;
        if (jsonData instanceof JsonObject) {
            JsonObject json = (JsonObject) jsonData;
            if (ServiceError.checkResult(json)) {
                // isRefreshing starts true and pull-down sets it again, so a page 0 result
                // replaces the rows, including those read from the database.
                if (fragment.isRefreshing) {
                    fragment.accountDetails.clear();
                }
                JsonArray array = json.getJsonArray("data");
                if (array != null && array.size() > 0) {
                    size = array.size();
                    for (int i = 0; i < size; i++) {
                        fragment.accountDetails.add(fragment.parseDetail((JsonObject) array.get(i)));
                    }
                    if (fragment.pendingDetails.size() > 0) {
                        fragment.savePendingDetails();
                    }
                }

                fragment.onDetailsLoaded(size);
            }

            if (page == 0) {
                fragment.updateBalanceView();
            }
            fragment.onLoadFinished();
        }
    }
}
