/*
 * Handles the red packet query started by loadDepositInfo. It clears its own loading flag, and it
 * closes the shared progress dialog only when the wallet and continue-payment loads are done too.
 * On success, it stores canUseCount as the fragment's red packet balance, which later
 * recalculations read. It then passes the withdraw, enough and prohibit flags, with the amount, to
 * a Runnable on the UI handler.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PayCourseDepositFragment$2 implements INetResponse {
		final PayCourseDepositFragment fragment;

		PayCourseDepositFragment$2(final PayCourseDepositFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResponse(INetRequest request, JsonValue response) {
			fragment.isQueryingDeposit = false;
			if (!fragment.isLoadingBalance && !fragment.isLoadingPayInfo) {
				Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
			}
			if (response instanceof JsonObject) {
				JsonObject jsonObject = (JsonObject) response;
				if (ServiceError.checkResult(jsonObject)) {
					JsonObject data = jsonObject.getJsonObject("data");
					double redPacketAmount = data.getDouble("canUseCount");
					fragment.redPacketBalance = redPacketAmount;
					final int canWithdraw = (int) data.getLong("canWithdraw");
					final int isEnough = (int) data.getLong("isEnough");
					final int ifProhibit = (int) data.getLong("ifProhibit");

					AppInfo.getUiHandler().post(
							new PayCourseDepositFragment$2$1(this, canWithdraw, ifProhibit,
									redPacketAmount, isEnough));
				}
			}

		}
	}
