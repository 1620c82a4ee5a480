/*
 * Handles the server reply to an image upload for one message. On success with both image URLs
 * present, it stores the URLs and dimensions on the message, saves it and sends it. A missing URL
 * or a failed reply marks the message SEND_FAILED.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.text.TextUtils;

import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.utils.json.JsonObject;

/**
 * 图片上传信息response
 */
public class ChatImageUploadResponse extends INetResponseAdapter {

    private final MessageModel message;

    public ChatImageUploadResponse(MessageModel message) {
        this.message = message;
    }

    @Override
    public void onSuccess(INetRequest req, JsonObject response) {
    	JsonObject data = response.getJsonObject("data");
        String tinyUrl = data.getString("tinyUrl");
        String mainUrl = data.getString("mainUrl");
        // getNum is cast to int, so fractional sizes are truncated; for example, 640.7 becomes
        // 640.
        int width = (int) data.getNum("width");
        int height = (int) data.getNum("height");
        // Both URLs must be non-empty, but width and height are not checked, so zero sizes still
        // pass.
        if (TextUtils.isEmpty(tinyUrl) || TextUtils.isEmpty(mainUrl)) {
            message.updateStatus(MessageStatus.SEND_FAILED);
        } else {
            message.setThumbImageUrl(tinyUrl).setImageUrl(mainUrl)
                    .setImgWidth(width).setImgHeight(height).save();
            message.send(false);
        }
    }

    @Override
    public void onFailure(INetRequest req, JsonObject response) {
        message.updateStatus(MessageStatus.SEND_FAILED);
    }

}
