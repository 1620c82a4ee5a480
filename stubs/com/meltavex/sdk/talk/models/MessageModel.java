/*
 * Stand-in for the chat SDK's message: a row of the SDK's message table (text, image or voice,
 * outgoing or received) that sends itself through TalkManager and reports status changes.
 */
package com.meltavex.sdk.talk.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.actions.IObtainHistory;
import com.meltavex.sdk.talk.db.MessageDirection;
import com.meltavex.sdk.talk.db.MessageSource;
import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.db.orm.Model;

import java.util.HashMap;
import java.util.UUID;

public class MessageModel extends Model implements IObtainHistory {

    public interface StatusListener {
        void onStatusChange();
    }

    /** Messages waiting for the server's ack, by local id. */
    private static final HashMap<String, MessageModel> SENDING = new HashMap<String, MessageModel>();

    private String localId;
    private long msgKey;
    private String sessionId;
    private String speakerId;
    private MessageDirection direction = MessageDirection.SEND_TO_SERVER;
    private MessageStatus status = MessageStatus.SEND_SUCCESS;
    private MessageType type = MessageType.C_TEXT;
    private MessageSource source = MessageSource.SINGLE;
    private long publishTime;
    private String text;
    private String imageUrl;
    private String thumbImageUrl;
    private String localImageUrl;
    private int imgWidth;
    private int imgHeight;
    private String voiceUrl;
    private String localVoiceUrl;
    private int voiceDuration;
    private boolean voicePlayed;
    private Contact speaker;
    private transient StatusListener statusListener;

    public MessageModel() {
    }

    /** A new message from the user to peer (not yet saved). */
    public static MessageModel outgoing(String peer, String text, MessageType type) {
        MessageModel m = new MessageModel();
        m.localId = UUID.randomUUID().toString();
        m.sessionId = peer;
        m.speakerId = TalkManager.INSTANCE.getUserId();
        m.direction = MessageDirection.SEND_TO_SERVER;
        m.type = type;
        m.status = type == MessageType.C_WEAK ? MessageStatus.SEND_SUCCESS : MessageStatus.SEND_ING;
        m.publishTime = System.currentTimeMillis();
        m.text = text;
        return m;
    }

    /** A message received from peer (not yet saved). */
    public static MessageModel incoming(String peer, long msgKey, long time, MessageType type, String text) {
        MessageModel m = new MessageModel();
        m.localId = UUID.randomUUID().toString();
        m.msgKey = msgKey;
        m.sessionId = peer;
        m.speakerId = peer;
        m.direction = MessageDirection.RECV_FROM_SERVER;
        m.status = MessageStatus.SEND_SUCCESS;
        m.type = type;
        m.publishTime = time;
        m.text = text;
        return m;
    }

    public static HashMap getSendingHashMap() {
        return SENDING;
    }

    /** Sends (or sends again) through the chat connection; the server's ack marks it sent. */
    public void send(boolean resend) {
        status = MessageStatus.SEND_ING;
        save();
        synchronized (SENDING) {
            SENDING.put(localId, this);
        }
        notifyStatus();
        TalkManager.INSTANCE.sendMessage(this);
    }

    /** Called for the server's ack. */
    public void onSent(long key) {
        msgKey = key;
        updateStatus(MessageStatus.SEND_SUCCESS);
    }

    public void updateStatus(MessageStatus newStatus) {
        status = newStatus;
        if (newStatus != MessageStatus.SEND_ING) {
            synchronized (SENDING) {
                if (SENDING.get(localId) == this) {
                    SENDING.remove(localId);
                }
            }
        }
        save();
        notifyStatus();
        TalkManager.INSTANCE.broadcastSessionUpdate();
    }

    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    private void notifyStatus() {
        StatusListener listener = statusListener;
        if (listener != null) {
            listener.onStatusChange();
        }
    }

    public MessageModel reload() {
        reloadRow();
        speaker = null;
        return this;
    }

    public Contact getSpeaker() {
        if (speaker == null) {
            Contact c = load(Contact.class, "userid=?", speakerId);
            if (c == null) {
                c = new Contact();
                c.userId = speakerId;
            }
            speaker = c;
        }
        return speaker;
    }

    public void updateVoiceInfo(String path, int seconds) {
        localVoiceUrl = path;
        voiceDuration = seconds;
        save();
    }

    public void setVoicePlayedState() {
        voicePlayed = true;
        save();
    }

    public MessageModel setImageUrl(String url) {
        imageUrl = url;
        return this;
    }

    public MessageModel setThumbImageUrl(String url) {
        thumbImageUrl = url;
        return this;
    }

    public MessageModel setLocalImageUrl(String path) {
        localImageUrl = path;
        return this;
    }

    public MessageModel setImgWidth(int width) {
        imgWidth = width;
        return this;
    }

    public MessageModel setImgHeight(int height) {
        imgHeight = height;
        return this;
    }

    public MessageModel setVoiceUrl(String url) {
        voiceUrl = url;
        return this;
    }

    /** Also saved, so a downloaded voice is not fetched again. */
    public MessageModel setLocalVoiceUrl(String path) {
        localVoiceUrl = path;
        save();
        return this;
    }

    public MessageModel setVoiceDuration(int seconds) {
        voiceDuration = seconds;
        return this;
    }

    public MessageType getType() {
        return type;
    }

    public MessageDirection getDirection() {
        return direction;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public String getLocalId() {
        return localId;
    }

    public long getMsgKey() {
        return msgKey;
    }

    @Override
    public String getMsgkey() {
        return String.valueOf(msgKey);
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public MessageSource getSource() {
        return source;
    }

    @Override
    public boolean isValid() {
        return msgKey > 0;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getLocalVoiceUrl() {
        return localVoiceUrl;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageModel && TextUtils.equals(localId, ((MessageModel) o).localId);
    }

    @Override
    public int hashCode() {
        return localId == null ? 0 : localId.hashCode();
    }

    @Override
    protected String tableName() {
        return "message";
    }

    @Override
    protected String keyColumn() {
        return "localid";
    }

    @Override
    protected String keyValue() {
        return localId;
    }

    @Override
    protected ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("localid", localId);
        v.put("msgkey", msgKey);
        v.put("sessionid", sessionId);
        v.put("speaker", speakerId);
        v.put("direction", direction.name());
        v.put("status", status.name());
        v.put("type", type.name());
        v.put("source", source.name());
        v.put("time", publishTime);
        v.put("text", text);
        v.put("imageurl", imageUrl);
        v.put("thumburl", thumbImageUrl);
        v.put("localimageurl", localImageUrl);
        v.put("imgwidth", imgWidth);
        v.put("imgheight", imgHeight);
        v.put("voiceurl", voiceUrl);
        v.put("localvoiceurl", localVoiceUrl);
        v.put("voiceduration", voiceDuration);
        v.put("voiceplayed", voicePlayed ? 1 : 0);
        return v;
    }

    @Override
    protected void readFrom(Cursor c) {
        localId = str(c, "localid");
        msgKey = num(c, "msgkey");
        sessionId = str(c, "sessionid");
        speakerId = str(c, "speaker");
        direction = MessageDirection.valueOf(str(c, "direction"));
        status = MessageStatus.valueOf(str(c, "status"));
        type = MessageType.valueOf(str(c, "type"));
        source = MessageSource.valueOf(str(c, "source"));
        publishTime = num(c, "time");
        text = str(c, "text");
        imageUrl = str(c, "imageurl");
        thumbImageUrl = str(c, "thumburl");
        localImageUrl = str(c, "localimageurl");
        imgWidth = (int) num(c, "imgwidth");
        imgHeight = (int) num(c, "imgheight");
        voiceUrl = str(c, "voiceurl");
        localVoiceUrl = str(c, "localvoiceurl");
        voiceDuration = (int) num(c, "voiceduration");
        voicePlayed = num(c, "voiceplayed") != 0;
    }
}
