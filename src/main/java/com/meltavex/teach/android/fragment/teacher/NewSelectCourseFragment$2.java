/*
 * Handles each course-list response. On success it turns every element of the data array into an
 * AppointmentItem in the fragment's shared list, stores the hasMore flag, and moves to the UI
 * thread to show the rows and stop the indicators.
 */
package com.meltavex.teach.android.fragment.teacher;

import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class NewSelectCourseFragment$2 implements INetResponse {
	final NewSelectCourseFragment fragment;

	NewSelectCourseFragment$2(NewSelectCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(INetRequest request, JsonValue value) {
		// Non-object or unsuccessful responses leave the rows as they were and only end the
		// refresh or load-more indicator.
		if (value instanceof JsonObject) {
			JsonObject json = (JsonObject) value;
			if (ServiceError.isSuccess(json)) {
				// Only a pull-down refresh empties the list; a load-more response appends to the
				// rows already held.
				if (fragment.refreshing) {
					fragment.courses.clear();
				}
				JsonArray array = json.getJsonArray("data");
				if (array != null && array.size() > 0) {
					for (int i = 0; i < array.size(); i++) {
						AppointmentItem item = new AppointmentItem();
						JsonObject course = (JsonObject) array.get(i);
						item.parseAppointmentDetail(course);
						fragment.courses.add(item);
					}

				}
				// Read later by the runnable that ends loading: 1 turns load-more on, and anything
				// else turns it off.
				fragment.hasMore = (int) json.getNum("hasMore");
				fragment.getActivity().runOnUiThread(new NewSelectCourseFragment$2$1(this));
				return;
			}
		}
		fragment.onLoadFinished();
	}
}
