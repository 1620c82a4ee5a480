/*
 * Turns an image path into a sent image message. dbOperation builds a C_IMG message for
 * currentChatId, records the path and the bitmap height and width, and saves it. It then starts
 * the upload with the file bytes and returns the model. onDbOperationFinishInUI appends that model
 * to the adapter and scrolls the list.
 */
package com.meltavex.teach.android.ui.chat;

import android.graphics.BitmapFactory;

import com.meltavex.sdk.talk.actions.MessageUtils;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.eventhandler.DBInUiRequest;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.teach.android.ui.chat.utils.ChatImageUploadResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.image.ImageUtil;
import com.meltavex.teach.android.utils.Methods;

class ChatContentFragment$21 extends DBInUiRequest {
    final ChatContentFragment fragment;

    ChatContentFragment$21(final ChatContentFragment chatContentFragment, final String s) {
        super(s);
        this.fragment = chatContentFragment;
    }

    public void onImageMessageReady(final String s, final MessageModel messageModel) {
        fragment.messageAdapter.addNewMessage(messageModel);
        fragment.messageListView.smoothScrollToPosition(fragment.messageListView.getBottom());
    }

    public MessageModel buildImageMessage(String imagePath) {
        MessageModel model = MessageUtils.buildMessageHistory(Long.parseLong(ChatContentFragment.currentChatId), "[图片]", MessageType.C_IMG);
        // Only outHeight and outWidth are read from these options, so the image size is stored on
        // the message before upload.
        BitmapFactory.Options options = ImageUtil.getBitmapOptions(imagePath);
    	model.setLocalImageUrl(imagePath).setImgHeight(options.outHeight).setImgWidth(options.outWidth).save();
        // The message is saved before the upload starts, so the upload response is handed a model
        // that is already stored.
        ServiceProvider.uploadImg(imagePath, Methods.readFileBytes(imagePath), 4, new ChatImageUploadResponse(model));
    	return model;
    }

    @Override
    public Object dbOperation(final Object o) {
        return this.buildImageMessage((String)o);
    }

    @Override
    public void onDbOperationFinishInUI(final Object o, final Object o2) {
        this.onImageMessageReady((String)o, (MessageModel)o2);
    }
}
