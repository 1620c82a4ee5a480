/*
 * Handles the wallet query started in onCreateView. It clears its own loading flag and closes the
 * shared progress dialog only when no other load is pending. On success, it parses the balance,
 * caches the raw data under WalletInfo, and compares the balance with payAmount as it stands at
 * that moment. For example, balance 80 and payAmount 100 give balanceEnough false.
 * refreshPayAmount recomputes the flag whenever the amount changes later.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.wallet.BalanceInfo;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PayCourseDepositFragment$4 implements INetResponse {
		final PayCourseDepositFragment fragment;

		PayCourseDepositFragment$4(final PayCourseDepositFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResponse(INetRequest request, JsonValue response) {
			fragment.isLoadingBalance = false;
			if (!fragment.isQueryingDeposit && !fragment.isLoadingPayInfo) {
				Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
			}
			if (response instanceof JsonObject) {
				JsonObject jsonObject = (JsonObject) response;
				if (ServiceError.checkResult(jsonObject)) {
					JsonObject data = jsonObject.getJsonObject("data");
					BalanceInfo payBalance = new BalanceInfo();
					payBalance.parse(data);
					JsonFileUtil.saveJson("WalletInfo", data);
					fragment.walletBalance = payBalance.balance;
					fragment.balanceEnough = (payBalance.balance >= fragment.payAmount) ? true
							: false;

					AppInfo.getUiHandler().post(
							new PayCourseDepositFragment$4$1(this));
				}
			}
		}
	}
