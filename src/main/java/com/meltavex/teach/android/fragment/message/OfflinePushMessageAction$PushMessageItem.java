/*
 * Holds the fields of one push message decoded from JSON, so that OfflinePushMessageAction can
 * route on its type. The constructor sets every field to 0 or an empty string. `fill` then
 * overwrites only the fields whose keys are present, so a message missing a key keeps that
 * default.
 */
package com.meltavex.teach.android.fragment.message;

import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;

public class OfflinePushMessageAction$PushMessageItem implements Serializable {
    /**
     * The action that created this item, passed to the constructor.
     */
    final OfflinePushMessageAction action;
    public int type;
    public String content;
    public long appointmentId;
    public long fromUserId;
    public String fromUserName;
    public String fromUserHeadUrl;
    public String operationUrl;

    /**
     * Copies each present key into its field; absent keys leave the constructor defaults. "type"
     * and "appintmentid" arrive as strings and are parsed, so a non-numeric value throws
     * NumberFormatException out of fill. "fromUserId" is read with getNum instead.
     */
    public void fill(JsonObject jsonItem) {
        if (jsonItem.containsKey("type")) {
            this.type = Integer.parseInt(jsonItem.getString("type"));
        }
        if (jsonItem.containsKey("notify_content")) {
            this.content = jsonItem.getString("notify_content");
        }
        if (jsonItem.containsKey("appintmentid")) {
            this.appointmentId = Long.parseLong(jsonItem.getString("appintmentid"));
        }
        if (jsonItem.containsKey("fromUserId")) {
            fromUserId = jsonItem.getNum("fromUserId");
        }
        if (jsonItem.containsKey("fromUserName")) {
            this.fromUserName = jsonItem.getString("fromUserName");
        }
        if (jsonItem.containsKey("fromUserHeadUrl")) {
            this.fromUserHeadUrl = jsonItem.getString("fromUserHeadUrl");
        }
        if (jsonItem.containsKey("operation_url")) {
            this.operationUrl = jsonItem.getString("operation_url");
        }
    }

    public OfflinePushMessageAction$PushMessageItem(OfflinePushMessageAction action) {
        this.action = action;
        this.type = 0;
        this.content = "";
        this.appointmentId = 0l;
        this.fromUserId = 0;
        this.fromUserName = "";
        this.fromUserHeadUrl = "";
        this.operationUrl = "";
    }
}
