/*
 * ActiveAndroid row of the push_message_history table. Extra per-message fields are stored as JSON
 * text in extend_info, and the two helpers parse that text on every call.
 */
package com.meltavex.teach.android.dao.module;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.meltavex.teach.android.utils.json.JsonObject;

@Table(name = "push_message_history")
public class PushMessage extends Model {

    @Column(name = "type", notNull = true)
    public int type;
    
    @Column(name = "content")
    public String content;
    
    @Column(name = "time")
    public long time;
    
    @Column(name = "unread")
    public int unread;
    
    // map
    @Column(name = "extend_info")
    public String extendInfo;
    
    @Column(name = "from_user_id")
    public long fromUserId;
    
    @Column(name = "from_user_name")
    public String fromUserName;
    
    @Column(name = "from_user_head_url")
    public String fromUserHeadUrl;
    
    @Column(name = "source_user_id")
    public long sourceUserId;
    
    @Column(name = "notify_id", notNull = true)
    public long notifyId;
    
    @Column(name = "owner_user_dd")
    public long ownerUserId;
    
    @Column(name = "purchase_package_id")
    public long purchasePackageId;
    
    @Column(name = "appointment_id")
    public long appointmentId;
    
    public long getTeacherId() {
        // Parses the JSON afresh on each call; a message without teacherId yields 0, so
        // extend_info {"authTag":1} gives 0.
        JsonObject extension = JsonObject.parse(extendInfo);
        return extension.containsKey("teacherId") ? extension.getLong("teacherId") : 0L;
    }
    
    public boolean hasAuthTag() {
        JsonObject extension = JsonObject.parse(extendInfo);
        // True only when authTag is present and equals 1; a value of 0 or 2, or a missing key,
        // gives false.
        return extension.containsKey("authTag") && extension.getLong("authTag") == 1;
    }
    
}
