/*
 * Stand-in for the chat SDK's database access: one SQLite database per signed-in user
 * ("talk_<uid>.db") holding contacts and messages.
 */
package com.meltavex.sdk.talk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.db.module.Contact;

public enum DBAccess {
    INSTANCE;

    private SQLiteDatabase db;
    private Context dbContext;
    private String dbUser;

    /** The signed-in user's own contact. */
    public Contact getContact() {
        TalkManager talk = TalkManager.INSTANCE;
        return Contact.getContact(talk.getUserId(), talk.getUserName(), talk.getUserHeadUrl());
    }

    public synchronized SQLiteDatabase getDatabase() {
        Context context = TalkManager.INSTANCE.getContext();
        String user = TalkManager.INSTANCE.getUserId();
        if (db == null || !db.isOpen() || context != dbContext || !user.equals(dbUser)) {
            if (db != null && db.isOpen()) {
                db.close();
            }
            db = context.openOrCreateDatabase("talk_" + user + ".db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS contact (userid TEXT PRIMARY KEY, username TEXT, headurl TEXT,"
                    + " unreadcount INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS message (localid TEXT PRIMARY KEY, msgkey INTEGER, sessionid TEXT,"
                    + " speaker TEXT, direction TEXT, status TEXT, type TEXT, source TEXT, time INTEGER, text TEXT,"
                    + " imageurl TEXT, thumburl TEXT, localimageurl TEXT, imgwidth INTEGER, imgheight INTEGER,"
                    + " voiceurl TEXT, localvoiceurl TEXT, voiceduration INTEGER, voiceplayed INTEGER)");
            dbContext = context;
            dbUser = user;
        }
        return db;
    }
}
