/*
 * Handles the server reply to a voice upload for one message. A non-empty data.voiceUrl is stored
 * on the message, which is then sent with send(false). An empty URL or a failed request marks the
 * message SEND_FAILED.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.text.TextUtils;

import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.net.INetRequest;

public class VoiceUploadResponse extends INetResponseAdapter{

	private final MessageModel message;
	public VoiceUploadResponse(MessageModel message){
		this.message = message;
	}
	
	@Override	
	public void onSuccess(INetRequest request, JsonObject response) {
		
		JsonObject data = response.getJsonObject("data");
		String voiceUrl = data.getString("voiceUrl");
		if(TextUtils.isEmpty(voiceUrl)){
			this.message.updateStatus(MessageStatus.SEND_FAILED);
		}else{
			message.setVoiceUrl(voiceUrl);
			message.send(false);
		}
	}

	@Override
	public void onFailure(INetRequest request, JsonObject error) {
		this.message.updateStatus(MessageStatus.SEND_FAILED);
	}
	
	
}
