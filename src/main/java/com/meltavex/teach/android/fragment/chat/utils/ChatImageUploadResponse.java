/*
 * Handles the reply to a chat image upload. On success it copies the returned thumbnail URL, full
 * URL and size into the message, saves it, and then sends it. Otherwise it marks the message as
 * failed.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.text.TextUtils;

import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.net.INetRequest;

public class ChatImageUploadResponse extends INetResponseAdapter {

    private final MessageModel message;

    public ChatImageUploadResponse(MessageModel message) {
        this.message = message;
    }

    @Override
    public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        JsonObject data = jsonObject.getJsonObject("data");
        String tinyUrl = data.getString("tinyUrl");
        String mainUrl = data.getString("mainUrl");

        int width = (int) data.getNum("width");
        int height = (int) data.getNum("height");

        // A reply that passed the success check may still lack a URL; in that case the message is
        // marked failed and is not sent.
        if (!TextUtils.isEmpty(tinyUrl) && !TextUtils.isEmpty(mainUrl)) {
            message.setThumbImageUrl(tinyUrl)
                    .setImageUrl(mainUrl)
                    .setImgWidth(width)
                    .setImgHeight(height)
                    .save();
            // Saving first stores the URLs and size before send is called.
            message.send(false);
        } else { // 上传失败
            message.updateStatus(MessageStatus.SEND_FAILED);
        }
    }

    @Override
    public void onFailure(INetRequest request, JsonObject response) {
        message.updateStatus(MessageStatus.SEND_FAILED);
    }
}
