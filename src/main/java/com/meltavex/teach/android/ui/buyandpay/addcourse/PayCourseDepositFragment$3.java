/*
 * Handles the check for whether a payment password has been set, the first step of paying from the
 * wallet balance. If none is set, it shows the setup prompt and re-allows submission. If one is
 * set, it opens the entry dialog on the UI handler. A service error also re-allows submission, so
 * the buy button can be pressed again.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PayCourseDepositFragment$3 implements INetResponse {
		final PayCourseDepositFragment fragment;

		PayCourseDepositFragment$3(final PayCourseDepositFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResponse(INetRequest request, JsonValue response) {
			if (response instanceof JsonObject) {
				JsonObject jsonObject = (JsonObject) response;
				if (ServiceError.checkResult(jsonObject)) {
					JsonObject data = jsonObject.getJsonObject("data");
					if (data != null) {
						if ((int) data.getLong("hasSet") == 0) {
							fragment.showSetPayPasswordDialog();
							fragment.canSubmit = true;
						} else {
							AppInfo.getUiHandler().post(
									new PayCourseDepositFragment$3$1(this));
						}
					}
				} else {
					fragment.canSubmit = true;
				}
			}
		}

	}
