/*
 * Stand-in for the chat SDK's single-chat queries.
 */
package com.meltavex.sdk.talk.db;

import android.content.ContentValues;

import com.meltavex.sdk.talk.db.orm.Model;
import com.meltavex.sdk.talk.models.MessageModel;

import java.util.List;

public final class SingleDao {
    private SingleDao() {
    }

    /**
     * The newest count messages of the chat with uid, newest first. Opening a chat reads it, so
     * the peer's unread count goes back to 0.
     */
    public static List getLastMessageByUid(long uid, int count) {
        String sid = String.valueOf(uid);
        ContentValues values = new ContentValues();
        values.put("unreadcount", 0);
        DBAccess.INSTANCE.getDatabase().update("contact", values, "userid=?", new String[] { sid });
        return Model.loadList(MessageModel.class, "sessionid=?", new String[] { sid }, "time DESC, rowid DESC",
                String.valueOf(count));
    }
}
