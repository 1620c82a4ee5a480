/*
 * Looks up each id from a broadcast in the local teacher table on the business event thread. A
 * known teacher has its contact refreshed at once. An unknown id that is not already pending is
 * marked pending, collected, and sent in one profile request, whose answer is handled by the
 * nested response class. The shared pending set stops a later broadcast from requesting an id
 * again while an earlier request for it is in flight.
 */
package com.meltavex.teach.android.chat;

import android.text.TextUtils;

import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.service.ServiceProvider;

import java.util.ArrayList;

class TalkUnknownUserReceiver$1 extends BusinessDBRequest {
    
    /**
     * The id array becomes the request's arg, which the business thread passes back to
     * dbOperation; unknownList starts empty and collects the ids to fetch.
     */
    TalkUnknownUserReceiver$1(TalkUnknownUserReceiver receiver, String[] userIds, ArrayList unknownList) {
        super(userIds);
        this.receiver = receiver;
        this.unknownIds = unknownList;
    }

    public void onQueryFinish(String[] userIds, Object result) {
    }

    public Object queryUnknownUsers(String[] userIds) {
        int len = userIds.length;
        int i = 0;
        while (i < len) {
            String userId = userIds[i];
            // Long.valueOf throws on a non-numeric id; the exception escapes dbOperation and the
            // business handler only prints it, so the remaining ids of that broadcast are skipped.
            TeacherModel teacher = TeacherModel.findById(Long.valueOf(userId));
            if (teacher == null)
            {
                // each unknown id is requested only once while pending
                if (!TalkUnknownUserReceiver.pendingUserIds.contains(userId))
                {
                    TalkUnknownUserReceiver.pendingUserIds.add(userId);

                    unknownIds.add(userId);
                }
            }
            else
            {
                receiver.reloadContact(userId, teacher.teacherName, teacher.headUrl);
            }

            i++;
        }

        // Example: for ids "5,9" where only 5 is stored and 9 is not pending, 5 is reloaded above
        // and "9" alone goes to getProfiles.
        if (!unknownIds.isEmpty()) {
            int count = unknownIds.size();
            String[] ids = new String[count];
            unknownIds.toArray(ids);
            ServiceProvider.getProfiles(TextUtils.join(",", ids), new TalkUnknownUserReceiver$1$1(this));
        }
        // Nothing uses this return value; fetched profiles arrive through the network callback
        // instead.
        return null;
    }

    @Override
    public Object dbOperation(Object arg) {
        return queryUnknownUsers((String[]) arg);
    }

    @Override
    public void onDbOperationFinish(Object arg, Object result) {
        onQueryFinish((String[]) arg, result);
    }

    
    final TalkUnknownUserReceiver receiver;
    final ArrayList unknownIds;
}
