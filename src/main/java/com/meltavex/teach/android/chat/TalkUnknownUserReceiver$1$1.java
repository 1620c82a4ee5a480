package com.meltavex.teach.android.chat;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

/**
 * Handles the profile response for the ids collected by the lookup request.
 */
class TalkUnknownUserReceiver$1$1 implements INetResponse {
    
    TalkUnknownUserReceiver$1$1(TalkUnknownUserReceiver$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(INetRequest req, JsonValue response) {
        // Whatever the answer, its ids are no longer pending, so an id that it leaves out or
        // fails is requested again by the next lookup.
        TalkUnknownUserReceiver.pendingUserIds.removeAll(owner.unknownIds);
        JsonObject result = (JsonObject) response;
        boolean success = ServiceError.checkResult(result);
        if (success) {
            JsonArray data = result.getJsonArray("data");
            // A failed result or an empty data array saves nothing and reloads no contact.
            if (data != null && data.size() > 0) {
                owner.receiver.saveUnknownUsers(data);
            }
        }
    }

    final TalkUnknownUserReceiver$1 owner;
}
