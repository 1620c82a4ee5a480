/*
 * Turns a JSON array of push messages into PushMessage objects and tracks the smallest notify id
 * seen. The fragment uses that id as the cursor for the next older page. parseMessages loops over
 * the array and calls parseMessage for each element. The list and the minimum build up across
 * calls on the same instance.
 */
package com.meltavex.teach.android.fragment.message;

import com.meltavex.teach.android.dao.module.PushMessage;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.util.ArrayList;

public class MessageCenterFragment$PushMessageList {
    public ArrayList<PushMessage> messages;

    /**
     * Smallest notifyId parsed so far. It stays Long.MAX_VALUE when no message has been parsed.
     */
    long minNotifyId;

    public MessageCenterFragment$PushMessageList(MessageCenterFragment that) {
        this.fragment = that;
        messages = new ArrayList<PushMessage>();
        minNotifyId = Long.MAX_VALUE;
    }

    final com.meltavex.teach.android.fragment.message.MessageCenterFragment fragment;

    public void parseMessages(JsonArray jsonArray) {
        // Null or empty input adds nothing and leaves minNotifyId unchanged.
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element is cast to JsonObject, so a non-object entry throws a
                // ClassCastException.
                PushMessage message = parseMessage((JsonObject) jsonArray
                        .get(i));
                messages.add(message);
                // The first element overwrites the start value, and any later smaller id replaces
                // it. For ids 50, 42 and 47 the result is 42.
                if (i == 0) {
                    minNotifyId = message.notifyId;
                }
                if (minNotifyId > message.notifyId) {
                    minNotifyId = message.notifyId;
                }
            }
        }
    }

    /**
     * Copies only the keys that are present; absent keys leave PushMessage's default values.
     * Numeric fields are read as strings and parsed, so a non-numeric value throws
     * NumberFormatException and aborts the whole parseMessages loop.
     */
    public PushMessage parseMessage(JsonObject jsonObject) {
        PushMessage message = new PushMessage();
        if (jsonObject.containsKey("type")) {
            message.type = Integer.parseInt(jsonObject.getString("type"));
        }

        if (jsonObject.containsKey("notify_id")) {
            message.notifyId = Integer.parseInt(jsonObject
                    .getString("notify_id"));
        }

        if (jsonObject.containsKey("from")) {
            message.fromId = Integer.parseInt(jsonObject.getString("from"));
        }

        if (jsonObject.containsKey("from_user_name")) {
            message.fromUserName = jsonObject.getString("from_user_name");
        }

        if (jsonObject.containsKey("from_user_head_url")) {
            message.fromUserHeadUrl = jsonObject.getString("from_user_head_url");
        }

        if (jsonObject.containsKey("owner")) {
            message.owner = Integer.parseInt(jsonObject.getString("owner"));
        }

        if (jsonObject.containsKey("source")) {
            message.source = Integer.parseInt(jsonObject.getString("source"));
        }

        if (jsonObject.containsKey("templateContent")) {
            message.content = jsonObject.getString("templateContent");
        }
        
        if (jsonObject.containsKey("unread")) {
            message.unread = Integer.parseInt(jsonObject.getString("unread"));
        }

        if (jsonObject.containsKey("time")) {
            message.time = Long.parseLong(jsonObject.getString("time"));
        }

        if (jsonObject.containsKey("appointment_id")) {
            message.appointmentId = Long.parseLong(jsonObject.getString("appointment_id"));
        }
        
        if (jsonObject.containsKey("purchase_package_id")) {
            message.purchasePackageId = Long.parseLong(jsonObject.getString("purchase_package_id"));
        }

        // extend_info is kept as its serialized JSON text rather than as an object.
        if (jsonObject.containsKey("extend_info")) {
            message.extendInfo = jsonObject.getJsonObject("extend_info").toJson();
        }

        return message;
    }

}
