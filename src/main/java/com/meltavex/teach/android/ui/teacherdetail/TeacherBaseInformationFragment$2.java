/*
 * Response handler for the glory-list request started by loadGloryList. It checks the result,
 * rebuilds teacherInfo.gloryItems from the data array, then posts
 * TeacherBaseInformationFragment$2$1 to the UI handler so the adapter and container visibility
 * change on the main thread.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class TeacherBaseInformationFragment$2 implements INetResponse {
	final TeacherBaseInformationFragment ownerFragment;

	TeacherBaseInformationFragment$2(TeacherBaseInformationFragment fragment) {
		this.ownerFragment = fragment;
	}

	@Override
	public void onResponse(INetRequest req, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) response;
			if (ServiceError.checkResult(jsonObject)) {
				JsonArray jsonArray = jsonObject.getJsonArray("data");
				if (jsonArray != null) {
					// An empty array keeps the earlier gloryItems but still posts the UI update. A
					// failed result or a missing array posts nothing.
					if (jsonArray.size() > 0) {
						// The list is cleared before refilling, so a repeated load replaces the
						// items instead of appending duplicates.
						ownerFragment.teacherInfo.gloryItems.clear();
						for (int i = 0; i < jsonArray.size(); i++) {
							// Each element is cast to JsonObject, and an element of any other kind
							// throws ClassCastException.
							JsonObject json = (JsonObject) jsonArray.get(i);
							GloryItem gloryItem = new GloryItem();
							gloryItem.readGloryFromJson(json);
							ownerFragment.teacherInfo.gloryItems.add(gloryItem);
						}
					}

					AppInfo.getUiHandler().post(new TeacherBaseInformationFragment$2$1(this));
				}
			}
		}
	}
}
