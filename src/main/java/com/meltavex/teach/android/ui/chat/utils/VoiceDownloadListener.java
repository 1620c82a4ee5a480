/*
 * Tracks the download of one chat voice clip and keeps its ChatItem and the adapter's shared
 * download queue in step. Start shows a loading indicator and sets state 1. Completion or error
 * sets state 3, removes the item from ChatMessageAdapter.voiceDownloadQueue and has the adapter
 * start the next queued download, so downloads run one after another. Only completion records the
 * local file path and may play the clip.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.util.Log;

import com.meltavex.teach.android.sound.VoiceManager;
import com.meltavex.teach.android.ui.chat.ChatMessageAdapter;
import com.meltavex.teach.android.ui.chat.item.ChatItem;
import com.meltavex.teach.android.utils.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.utils.download.DownloadFileListener;

public class VoiceDownloadListener implements DownloadFileListener {
    
    public static final String TAG = VoiceDownloadListener.class.getSimpleName();
    
    /**
     * Public and mutable: each callback acts on whatever item this field holds when the callback
     * fires.
     */
    public ChatItem chatItem;
    
    private final ChatMessageAdapter adapter;
    
    public VoiceDownloadListener(ChatItem chatItem, ChatMessageAdapter adapter) {
    	this.chatItem = chatItem;
    	this.adapter = adapter;
    }
    
    @Override
    public void onStart(DownloadFileBaseInfo info) {
    	Log.d(TAG, "onStart : " + info.url);
    	adapter.viewsUpdater.showLoading(chatItem);
    	chatItem.setState(1);
    }
    
    @Override
    public void onProgress(DownloadFileBaseInfo info, int progress, int total) {
    	Log.d(TAG, "onProgress : " + info.url);
    }
    
    @Override
    public void onComplete(DownloadFileBaseInfo info) {
        Log.d(TAG, "onSuccess : " + info.url);
        chatItem.setState(3);
        ChatMessageAdapter.voiceDownloadQueue.remove(chatItem);
        // The item is removed first, so it is already out of the queue when the adapter starts the
        // next download.
        adapter.downloadFirstVoice();
        chatItem.model.setLocalVoiceUrl(info.filePath);
        adapter.viewsUpdater.hideLoading(chatItem);
        
        // Plays only if the user still has this item selected and nothing is recording.
        // selectedItem may be null here.
        if(chatItem.equals(adapter.selectedItem) && !VoiceManager.getInstance().isRecording()) {
        	playVoice();
        }
    }
    
    @Override
    public void onError(DownloadFileBaseInfo info) {
    	Log.d(TAG, "onFaild : " + info.url);
        // Error gives the same state 3 as success, but it sets no local path; it still starts the
        // next download.
        chatItem.setState(3);
        ChatMessageAdapter.voiceDownloadQueue.remove(chatItem);
        adapter.downloadFirstVoice();
        adapter.viewsUpdater.hideLoading(chatItem);
    }
    
    /**
     * Marks the message as played and stops whatever VoiceManager is playing. It then plays the
     * newly saved local file, with a callback tied to this adapter and item.
     */
    private void playVoice() {
        chatItem.model.setVoicePlayedState();
        VoiceManager.getInstance().stop();
        VoiceManager.getInstance().play(chatItem.model.getLocalVoiceUrl(), new ChatVoicePlayCallbackImp(adapter, chatItem));
    }
    
}
