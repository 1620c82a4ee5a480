/*
 * Handles the server's teacher-list reply, both for the first load and for pull-to-refresh. On
 * success it wipes the cached TeacherModel table and replaces teacherItems with the parsed data.
 * Whatever the outcome, it closes the loading dialog and ends the refresh.
 */
package com.meltavex.teach.android.fragment.teacher;

import com.activeandroid.query.Delete;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

import java.util.ArrayList;

class MyTeacherFragment$9 implements INetResponse {
	final MyTeacherFragment owner;

	MyTeacherFragment$9(MyTeacherFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onResponse(INetRequest request, JsonValue response) {
		if ((response instanceof JsonObject)) {
			JsonObject result = (JsonObject) response;
			if (ServiceError.isSuccess(result)) {
				JsonArray data = result.getJsonArray("data");
				// The delete takes every cached teacher row, not only those missing from the
				// reply.
				new Delete().from(TeacherModel.class).execute();
				// With no items, teacherItems and the screen are emptied too, as the cache is.
				this.owner.teacherItems = (data != null) ? TeacherItem.parseList(data) : new ArrayList<TeacherItem>();
				// teacherItems now points at a new list, and updateList copies it into the
				// adapter.
				this.owner.updateList();
			}
		}
		Methods.dismissDialog(this.owner.getActivity(), this.owner.dialog);
		// This also runs on failure, so a pull that gets an error still stops refreshing.
		this.owner.finishRefresh();
	}
}
