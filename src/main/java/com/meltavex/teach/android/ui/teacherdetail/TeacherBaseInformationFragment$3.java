/*
 * Response handler for the base-info request started by loadTeacherInfo. It first dismisses the
 * loading dialog and ends the detail fragment's refresh, so both happen even when the response is
 * malformed or reports failure. Only a successful result while isFragmentActive holds goes on to
 * update teacherInfo, start the avatar download and apply the info to the views.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class TeacherBaseInformationFragment$3 implements INetResponse {
	final TeacherBaseInformationFragment ownerFragment;

	TeacherBaseInformationFragment$3(TeacherBaseInformationFragment fragment) {
		this.ownerFragment = fragment;
	}

	@Override
	public void onResponse(INetRequest req, JsonValue response) {
		Methods.dismissDialog(ownerFragment.getActivity(), ownerFragment.dialog);
		if (ownerFragment.detailFragment != null) {
			ownerFragment.detailFragment.onRefreshComplete();
		}

		if (response instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) response;
			if (ServiceError.checkResult(jsonObject)) {
				if (Methods.isFragmentActive(ownerFragment)) {
					JsonObject data = jsonObject.getJsonObject("data");
					// updateFromJson changes the shared teacherInfo in place. This is the same
					// object the glory handler fills and the video click handler reads.
					ownerFragment.teacherInfo.updateFromJson(data);
					ownerFragment.downloadHeadImage(ownerFragment.teacherInfo.headUrl);
					ownerFragment.applyTeacherInfo(ownerFragment.teacherInfo);
				}
			}
		}
	}
}
