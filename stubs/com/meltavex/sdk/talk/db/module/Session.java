/*
 * Stand-in for the chat SDK's session list entry: one per peer with messages, built from the
 * peer's contact row and the newest message.
 */
package com.meltavex.sdk.talk.db.module;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.meltavex.sdk.talk.TalkIntentAction;
import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.db.DBAccess;
import com.meltavex.sdk.talk.db.MessageStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Session implements Serializable {
    public String sid;
    public String name;
    public String lastMsgText;
    public long lastMsgTime;
    public Integer unreadCount = 0;
    public MessageStatus lastMsgStatus = MessageStatus.SEND_SUCCESS;

    /** Newest session first. */
    public static List getSessionList() {
        List<Session> list = new ArrayList<Session>();
        Cursor c = DBAccess.INSTANCE.getDatabase().rawQuery(
                "SELECT m.sessionid, c.username, c.unreadcount, m.text, m.time, m.status FROM message m"
                        + " LEFT JOIN contact c ON c.userid = m.sessionid"
                        + " WHERE m.rowid = (SELECT rowid FROM message WHERE sessionid = m.sessionid"
                        + " ORDER BY time DESC, rowid DESC LIMIT 1) ORDER BY m.time DESC", null);
        try {
            while (c.moveToNext()) {
                Session s = new Session();
                s.sid = c.getString(0);
                s.name = c.getString(1);
                s.unreadCount = c.getInt(2);
                s.lastMsgText = c.getString(3);
                s.lastMsgTime = c.getLong(4);
                s.lastMsgStatus = MessageStatus.valueOf(c.getString(5));
                list.add(s);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Removes the session's messages and its unread count. */
    public static void deleteBySessionId(String sid) {
        DBAccess.INSTANCE.getDatabase().delete("message", "sessionid=?", new String[] { sid });
        ContentValues values = new ContentValues();
        values.put("unreadcount", 0);
        DBAccess.INSTANCE.getDatabase().update("contact", values, "userid=?", new String[] { sid });
        TalkManager.INSTANCE.getContext().sendBroadcast(new Intent(TalkIntentAction.TALK_UPDATE_SESSION));
    }
}
