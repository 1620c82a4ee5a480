/*
 * Handles the red-packet info reply for the fragment. Only a JSON object that passes
 * ServiceError.isSuccess and carries a non-null data object reaches showInfo.
 */
package com.meltavex.teach.android.fragment.wallet;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

class MyRedPacketFragment$6 implements INetResponse {
	final MyRedPacketFragment fragment;

	MyRedPacketFragment$6(MyRedPacketFragment fragment) {
		this.fragment = fragment;
	}

	public void onResponse(INetRequest req, JsonValue res) {
		// The dialog is closed and refresh completion is posted before any check, so failed or
		// malformed replies still end both loading indicators.
		Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
		AppInfo.getUiHandler().post(new MyRedPacketFragment$6$1(this));
		if (res instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) res;
			if (ServiceError.isSuccess(jsonObject)) {
				JsonObject data = jsonObject.getJsonObject("data");
				if (null != data) {
					fragment.showInfo(data);
				}
			}
		}
	}
}
