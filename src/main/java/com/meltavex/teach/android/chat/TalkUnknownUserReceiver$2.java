/*
 * Stores profiles returned by the server, on the business event thread. Each entry clears its id
 * from the pending set. Teacher entries (identity 2) are updated or inserted in the teacher table.
 * Every entry then has its chat contact refreshed through the receiver.
 */
package com.meltavex.teach.android.chat;

import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

class TalkUnknownUserReceiver$2 extends BusinessDBRequest {
    TalkUnknownUserReceiver$2(TalkUnknownUserReceiver receiver, Object object, JsonArray jsonarray) {

        super(object);
        this.receiver = receiver;
        this.users = jsonarray;
    }

    @Override
    public Object dbOperation(Object arg) {
        JsonObject user;
        long userId;
        String userName;
        String headUrl;
        int identity;
        TeacherModel teacher;

        // This request is only posted after a non-empty check on the array, though a zero size
        // would simply skip the loop.
        int size = this.users.size();
        int i = 0;
        while (i < size) {
            user = (JsonObject) this.users.get(i);
            userId = user.getLong("userId");
            userName = user.getString("userName");
            headUrl = user.getString("headUrl");
            identity = (int) user.getLong("identity");
            // Clearing the id here as well as in the response callback lets a later broadcast
            // fetch it again once its profile is handled.
            TalkUnknownUserReceiver.pendingUserIds.remove(String.valueOf(userId));
            // Entries with any other identity are not stored, so a later lookup of such an id
            // finds no teacher and fetches it from the server again.
            if (identity == 2) {
                teacher = TeacherModel.findById(userId);
                if (teacher != null) {
                    teacher.teacherName = userName;
                    teacher.headUrl = headUrl;
                    teacher.save();
                } else {
                    teacher = new TeacherModel();
                    teacher.teacherId = userId;
                    teacher.teacherName = userName;
                    teacher.headUrl = headUrl;
                    teacher.save();
                }
            }
            // Runs for every entry, stored or not, so the contact gets the returned name and
            // avatar even for non-teachers.
            receiver.reloadContact(String.valueOf(userId), userName, headUrl);
            i++;
        }
        return null;
    }

    @Override
    public void onDbOperationFinish(Object arg, Object result) {
    }


    final TalkUnknownUserReceiver receiver;
    final JsonArray users;
}
