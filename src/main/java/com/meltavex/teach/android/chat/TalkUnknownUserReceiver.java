package com.meltavex.teach.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.utils.json.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Receives comma-separated ids of chat users with no local profile. Each id is resolved from the
 * local teacher table or from one batched profile request.
 */
public class TalkUnknownUserReceiver extends BroadcastReceiver {
    
    /**
     * Holds ids with a profile request in flight. Ids are added by the lookup request on the
     * business event thread and removed when the response arrives, on the thread that answers it.
     */
    public static Set pendingUserIds = Collections.synchronizedSet(new HashSet());
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String userString = intent.getStringExtra("unknown_user_ids");
        // A missing or empty extra does nothing.
        if (TextUtils.isEmpty(userString)) {
            return;
        }
        
        final String[] userArray = TextUtils.split(userString, ",");
        final ArrayList unknownIds = new ArrayList();
        BusinessDBEvent.postRequest(new TalkUnknownUserReceiver$1(this, userArray, unknownIds));
    }
    
    final void reloadContact(String userId, String userName, String userHeadUrl) {
        DBEvent.sendDbRequest(new TalkUnknownUserReceiver$3(this, null, userId, userName, userHeadUrl));
    }
    
    final void saveUnknownUsers(final JsonArray users) {
        BusinessDBEvent.postRequest(new TalkUnknownUserReceiver$2(this, null, users));
    }

}
