/*
 * Handles the reply to cancelling a pending payment, which is sent when the password dialog is
 * cancelled. On success, it leaves continue mode and drops the red packet deduction. It forgets
 * the coupon id unless a coupon discount still applies, posts the button text change, and reloads
 * red packet data so the amounts are recomputed from scratch.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PayCourseDepositFragment$11 implements INetResponse
{
	final PayCourseDepositFragment fragment;

	PayCourseDepositFragment$11(final PayCourseDepositFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onResponse(INetRequest request, JsonValue response)
	{
		Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
		if (response instanceof JsonObject)
		{
			JsonObject jsonObject = (JsonObject) response;
			if (ServiceError.checkResult(jsonObject))
			{
				fragment.isContinuePay = false;
				fragment.redPacketDeduct = 0.0;
				if (fragment.couponDiscount == 0)
				{
					fragment.couponId = -1;
				}
				AppInfo.getUiHandler().post(new PayCourseDepositFragment$11$1(this));
				fragment.loadDepositInfo();
			}
		}
	}
}
