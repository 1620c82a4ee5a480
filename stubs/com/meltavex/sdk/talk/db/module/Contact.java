/*
 * Stand-in for the chat SDK's contact row: a chat peer (or the user) with name, head image and
 * the count of unread messages from them.
 */
package com.meltavex.sdk.talk.db.module;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.meltavex.sdk.talk.db.orm.Model;

public class Contact extends Model {
    public String userId;
    public String userName;
    public String headUrl;
    public Integer unreadCount = 0;

    public Contact() {
    }

    /** Loads or creates the contact; a non-empty name or head URL replaces the stored one. */
    public static Contact getContact(String uid, String name, String headUrl) {
        Contact contact = load(Contact.class, "userid=?", uid);
        if (contact == null) {
            contact = new Contact();
            contact.userId = uid;
        }
        if (!TextUtils.isEmpty(name)) {
            contact.userName = name;
        }
        if (!TextUtils.isEmpty(headUrl)) {
            contact.headUrl = headUrl;
        }
        contact.save();
        return contact;
    }

    public Contact reload() {
        reloadRow();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Contact && TextUtils.equals(userId, ((Contact) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

    @Override
    protected String tableName() {
        return "contact";
    }

    @Override
    protected String keyColumn() {
        return "userid";
    }

    @Override
    protected String keyValue() {
        return userId;
    }

    @Override
    protected ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("userid", userId);
        v.put("username", userName);
        v.put("headurl", headUrl);
        v.put("unreadcount", unreadCount == null ? 0 : unreadCount.intValue());
        return v;
    }

    @Override
    protected void readFrom(Cursor c) {
        userId = str(c, "userid");
        userName = str(c, "username");
        headUrl = str(c, "headurl");
        unreadCount = (int) num(c, "unreadcount");
    }
}
