/*
 * Finishes sending a voice message after its audio upload. A successful reply with a non-empty
 * data.voiceUrl stores that URL on the MessageModel and sends the message with send(false). An
 * empty or null URL, or a failed request, marks the message SEND_FAILED.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.text.TextUtils;

import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.utils.json.JsonObject;

public class VoiceUploadResponse extends INetResponseAdapter {
    private final MessageModel messageModel;
    
    public VoiceUploadResponse(MessageModel messageModel) {
        super();
        this.messageModel = messageModel;
    }
    
    @Override
    public void onSuccess(INetRequest req, JsonObject response) {
        JsonObject data = response.getJsonObject("data");
        String url = data.getString("voiceUrl");
        
        if (TextUtils.isEmpty(url)) {
            messageModel.updateStatus(MessageStatus.SEND_FAILED);
        } else {
            messageModel.setVoiceUrl(url);
            messageModel.send(false);
        }
    }
    
    @Override
    public void onFailure(INetRequest req, JsonObject response) {
        messageModel.updateStatus(MessageStatus.SEND_FAILED);
    }
    
}
