/*
 * Database-thread request that restarts a voice message upload from its local file. dbOperation
 * first marks the message SEND_ING, then hands the file path and its upload data to
 * ServiceProvider.uploadVoice, with a VoiceUploadResponse bound to the same model to handle the
 * reply. Nothing runs on the UI side afterwards. ChatMessageAdapter.resendVoice builds it only for
 * messages that have a local path but no remote URL.
 */
package com.meltavex.teach.android.fragment.chat;

import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.teach.android.fragment.chat.item.ChatItem;
import com.meltavex.teach.android.fragment.chat.utils.VoiceUploadResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;

class ChatMessageAdapter$2 extends SampleDBUIRequest {
    final ChatMessageAdapter owner;
    final ChatItem item;
    final String localPath;

    ChatMessageAdapter$2(ChatMessageAdapter adapter, ChatItem item, String s) {
        super();
        owner = adapter;
        this.item = item;
        localPath = s;
    }

    public void dbOperation() {
        item.model.updateStatus(MessageStatus.SEND_ING);
        ServiceProvider.uploadVoice(localPath, Methods.getVoiceUploadData(localPath), new VoiceUploadResponse(item.model));
    }

    public void onDbOperationFinishInUI() {
    }
}
