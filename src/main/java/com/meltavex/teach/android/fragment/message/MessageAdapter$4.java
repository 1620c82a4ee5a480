package com.meltavex.teach.android.fragment.message;

import com.activeandroid.query.Delete;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.dao.module.PushMessage;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

/**
 * Server reply for deleting one notification. Any reply that is not a successful JsonObject leaves
 * both the list and the database unchanged.
 */
class MessageAdapter$4 implements INetResponse {
    final MessageAdapter adapter;
    final PushMessage message;

    MessageAdapter$4(MessageAdapter messageAdapter, PushMessage pushMessage) {
        this.adapter = messageAdapter;
        this.message = pushMessage;
    }

    @Override
    public void onResponse(INetRequest req, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            if (ServiceError.isSuccess(result)) {
                // Deletes the locally stored row that has the same notify_id.
                new Delete().from(PushMessage.class).where("notify_id = ?", String.valueOf(this.message.notifyId)).execute();
                // The list change and view updates are posted to the UI handler because this
                // callback may run off the UI thread.
                AppInfo.getUiHandler().post(new MessageAdapter$4$1(this));
            }
        }
    }
}
