/*
 * Handles the reply to a delete request for one teacher. On a JsonObject with no service error, it
 * removes that teacher's session and local TeacherModel row, and posts a TeacherEvent on the
 * default EventBus. It then queues the list update on the UI handler and shows a toast. Replies
 * that are not a JsonObject, or that carry a service error, change nothing but the dialog.
 */
package com.meltavex.teach.android.fragment.personal;

import com.activeandroid.query.Delete;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.db.module.Session;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.fragment.teacher.TeacherEvent;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

import de.greenrobot.event.EventBus;

class TeacherManagerFragment$TeacherAdapter$8 implements INetResponse {
    final TeacherManagerFragment$TeacherAdapter adapter;
    final TeacherItem teacher;

    TeacherManagerFragment$TeacherAdapter$8(TeacherManagerFragment$TeacherAdapter adapter, TeacherItem item) {
        this.adapter = adapter;
        teacher = item;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                            if (jsonValue instanceof JsonObject) {
                                JsonObject result = (JsonObject) jsonValue;
                                if (ServiceError.noError(result)) {
                                    // Session.deleteBySessionId takes the id as a String, so the
                                    // long sessionId is converted; for 42 it receives "42".
                                    Session.deleteBySessionId(String.valueOf(teacher.sessionId));
                                    // Only rows whose teacher_id column equals this sessionId are
                                    // deleted, so other stored teachers stay.
                                    new Delete().from(TeacherModel.class)
                                            .where("teacher_id=?", Long.valueOf(teacher.sessionId))
                                            .execute();
                                    // The code sets only type 1 and the session id on the event
                                    // before posting it to any subscribers.
                                    TeacherEvent event = new TeacherEvent();
                                    event.type = 1;
                                    event.sessionId = teacher.sessionId;
                                    EventBus.getDefault().post(event);
                                    // The adapter list is changed only on the UI thread, through
                                    // the UI handler, which is there after the user left too.
                                    AppInfo.getUiHandler().post(new TeacherManagerFragment$TeacherAdapter$8$1(this));
                                    // The toast is shown right after the update is queued, so it
                                    // can appear before the row leaves the list.
                                    AppMethods.showToast(2131428036);
                                }
                            }
                            // Dismissed for every reply, success, error or not a JsonObject.
                            Methods.dismissDialog(adapter.fragment.getActivity(), adapter.fragment.dialog);
    }
}
