/*
 * Handles the continue-payment query for this order. It clears its own loading flag, and it
 * dismisses the shared progress dialog only when the wallet and deposit queries have also
 * finished. A nonzero payType means the server holds a pending payment, whose details are applied
 * on the UI handler. Zero leaves continue mode and, for group classes, loads red packet and coupon
 * data instead.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PayCourseDepositFragment$1 implements
		INetResponse {
	final PayCourseDepositFragment fragment;

	PayCourseDepositFragment$1(PayCourseDepositFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(INetRequest request, JsonValue response) {
		fragment.isLoadingPayInfo = false;
		if (!fragment.isLoadingBalance && !fragment.isQueryingDeposit) {
			Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
		}
		if (response instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) response;
			if (ServiceError.checkResult(jsonObject)) {
				final JsonObject data = jsonObject.getJsonObject("data");
				final int payType = (int) data.getLong("payType");
				if (payType != 0) {
					AppInfo.getUiHandler().post(new PayCourseDepositFragment$1$1(this, data, payType));
				} else {

					fragment.isContinuePay = false;
					if (fragment.classType == ClassTypeEnum.GROUP_CLASS) {
						fragment.loadDepositInfo();
					}

				}

			}

		}
	}
}
