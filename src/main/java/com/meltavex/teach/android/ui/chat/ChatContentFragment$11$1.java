/*
 * Follows one voice recording and turns a successful encode into a sent message. startTime is
 * fixed at construction, so elapsedSeconds counts from when this listener was made, and canRecord
 * caps recording at 60 seconds from there. Start and stop callbacks drive the mic's volume meter.
 * Volume callbacks are mapped through volumeLevels before reaching AudioChatMic. On finish, a
 * valid recording becomes a voice message that is added through the main handler and uploaded.
 */
package com.meltavex.teach.android.ui.chat;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.sdk.talk.actions.MessageUtils;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.sdk.talk.utils.T;
import com.meltavex.teach.android.ui.chat.utils.VoiceUploadResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.sound.RecordThread;

import java.util.concurrent.TimeUnit;

class ChatContentFragment$11$1 implements RecordThread.OnRecordListenner {
	ChatContentFragment$11$1(ChatContentFragment$11 chatContentFragment11, String audioFilePath1) {
        this.parent = chatContentFragment11;
        this.startTime = System.currentTimeMillis();
        // Maps raw volume values to meter levels; a volume with no entry reads as level 0 in
        // onVolumeChanged.
        this.volumeLevels = new ChatContentFragment$11$1$1(this, 6);
        this.recordSeconds = 0;
        this.audioFilePath = audioFilePath1;
    }

    final ChatContentFragment$11 parent;
    final long startTime;
    final SparseIntArray volumeLevels;
    int recordSeconds;
    final String audioFilePath;

    /**
     * @param path 文件名
     * @param data　文件数据
     * @param encodSuccess　编码是否成功 
     */
    @Override
    public void onRecordFinished(String path, byte[] data, boolean encodSuccess) {
        Log.v("jdoe", "onEncodeEnd---recordSeconds---" + recordSeconds);
        this.recordSeconds = this.elapsedSeconds();
        // The message is dropped if it is under 1 second, has no path or data, failed to encode,
        // or the touch listener cleared sendRecording.
        if (((this.recordSeconds < 1) || TextUtils.isEmpty(path)) || ((((data == null) || (data.length == 0))) || !encodSuccess || !parent.fragment.sendRecording)) {
            T.v("[record], onEncoderEnd failed");
        }
        else {
            T.v("[record], onEncoderEnd success");
            // The session id is parsed as a long, so a non-numeric currentChatId throws
            // NumberFormatException here.
            MessageModel messageModel = MessageUtils.buildMessageHistory(Long.parseLong(ChatContentFragment.currentChatId), parent.fragment.getString(2131428392), MessageType.C_VOICE);
            // Duration is recomputed and capped; e.g. 61,400 ms elapsed gives 61 seconds, stored
            // as 60.
            messageModel.updateVoiceInfo(path, Math.min(60, this.elapsedSeconds()));
            AppInfo.getMainHandler().post(new ChatContentFragment$11$1$2(this, messageModel));
            // Uploads under audioFilePath from the constructor, not the path argument.
            ServiceProvider.uploadVoice(this.audioFilePath, data, new VoiceUploadResponse(messageModel));
        }
    }

    @Override
    public void onRecordStart(String path) {
        parent.fragment.audioChatMic.startVolumeMeter();
    }

    @Override
    public void onRecordStop(String path) {
        parent.fragment.audioChatMic.stopVolumeMeter();
    }

    @Override
    public void onVolumeChanged(int volume) {
        AudioChatMic.setVolume(this.volumeLevels.get(volume, 0));
    }

    @Override
    public boolean canRecord() {
        // E.g. 59,900 ms truncates to 59 and still allows recording; at 60,000 ms it returns
        // false.
        return this.elapsedSeconds() < 60;
    }

    public final int elapsedSeconds() {
        // Truncates toward zero, so anything under 1000 ms counts as 0 and is dropped by
        // onRecordFinished.
        return (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - this.startTime);
    }
}
