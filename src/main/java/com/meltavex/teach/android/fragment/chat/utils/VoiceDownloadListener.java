/*
 * Tracks the download of one chat voice message and keeps its chat item and the adapter in step.
 * Start registers the item with the adapter's view updater and sets state 1. Failure and
 * completion both set state 3, drop the item from the adapter's static download queue, ask the
 * adapter to retry pending downloads and stop the updater. Completion also stores the local file
 * path on the model and, when the item is the adapter's current one and nothing is playing, plays
 * it.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.util.Log;

import com.meltavex.teach.android.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.download.DownloadFileListener;
import com.meltavex.teach.android.fragment.chat.ChatMessageAdapter;
import com.meltavex.teach.android.fragment.chat.item.ChatItem;
import com.meltavex.teach.android.sound.VoiceManager;

public class VoiceDownloadListener implements DownloadFileListener {

	public static final String TAG = VoiceDownloadListener.class
			.getSimpleName();

	/**
	 * Public and not final, unlike the adapter, so other code can read or replace the item this
	 * listener updates.
	 */
	public ChatItem chatItem;
	private final ChatMessageAdapter adapter;

	public VoiceDownloadListener(ChatItem chatItem, ChatMessageAdapter adapter) {
		this.chatItem = chatItem;
		this.adapter = adapter;
	}

	@Override
	public void onDownloadStart(DownloadFileBaseInfo fileInfo) {
		Log.d(TAG, "onStart : " + fileInfo.url);
		adapter.viewsUpdater.startUpdating(chatItem);
		chatItem.setState(1);
	}

	@Override
	public void onDownloadProgress(DownloadFileBaseInfo fileInfo, int now,
			int total) {
		Log.d(TAG, "onProgress : " + fileInfo.url);
	}

	@Override
	public void onDownloadFailed(DownloadFileBaseInfo fileInfo) {
		Log.d(TAG, "onFaild : " + fileInfo.url);
		// Failure, like completion, retries the pending downloads.
		chatItem.setState(3);
		ChatMessageAdapter.downloadQueue.remove(chatItem);
		adapter.retryPendingVoiceDownload();
		adapter.viewsUpdater.stopUpdating(chatItem);
	}

	@Override
	public void onDownloadComplete(DownloadFileBaseInfo fileInfo) {
		Log.d(TAG, "onSuccess : " + fileInfo.url);
		chatItem.setState(3);
		ChatMessageAdapter.downloadQueue.remove(chatItem);
		adapter.retryPendingVoiceDownload();
		// The path is stored before the play check below, because playDownloadedVoice reads it
		// back through getLocalVoiceUrl.
		chatItem.model.setLocalVoiceUrl(fileInfo.filePath);
		adapter.viewsUpdater.stopUpdating(chatItem);
		// play right away if the user is still waiting on this item
		if(chatItem.equals(adapter.currentItem) && !VoiceManager.getInstance().isPlaying()){
			playDownloadedVoice();
		}
	}
	
	private void playDownloadedVoice() {
		chatItem.model.setVoicePlayedState();
		VoiceManager.getInstance().stopPlay();
		VoiceManager.getInstance().play(chatItem.model.getLocalVoiceUrl(), 
				new ChatVoicePlayCallbackImp(adapter, chatItem));

	}
}
