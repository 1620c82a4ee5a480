/*
 * Handles the server's reply to a delete-teacher request. When the reply is a JSON object that
 * reports success, it removes the teacher from the shared list, refreshes the screen, deletes the
 * matching chat session and cached teacher row, and posts a TeacherEvent of type 1 so that other
 * subscribers learn of the removal. The loading dialog is closed whatever the reply.
 */
package com.meltavex.teach.android.fragment.teacher;

import com.activeandroid.query.Delete;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.db.module.Session;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

import de.greenrobot.event.EventBus;

class MyTeacherFragment$5 implements INetResponse {
	final MyTeacherFragment owner;
	final TeacherItem item;

	MyTeacherFragment$5(MyTeacherFragment fragment, TeacherItem item) {
		this.owner = fragment;
		this.item = item;
	}

	@Override
	public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
		if ((jsonValue instanceof JsonObject)) {
			if (ServiceError.isSuccess((JsonObject) jsonValue)) {
				this.owner.teacherItems.remove(this.item);
				// updateList only posts the adapter refresh, so the screen updates later on the UI
				// thread.
				this.owner.updateList();
				Session.deleteBySessionId(String.valueOf(this.item.sessionId));
				// The teacher's session id is also the teacher_id key of its cached row, so one
				// value removes both the chat and the cache entry.
				new Delete().from(TeacherModel.class).where("teacher_id=?", new Object[] { Long.valueOf(this.item.sessionId) })
						.execute();
				TeacherEvent event = new TeacherEvent();
				event.type = 1;
				event.sessionId = this.item.sessionId;
				EventBus.getDefault().post(event);
				// Shows a fixed toast message by resource id.
				AppMethods.showToast(2131428036);
			}
		}
		// Runs for every response, success or not, so the loading dialog always closes.
		Methods.dismissDialog(this.owner.getActivity(), this.owner.dialog);
	}
}
