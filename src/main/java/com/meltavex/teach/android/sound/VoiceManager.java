/*
 * Single access point for voice playback and recording. Playback calls go to the PlayerThread
 * singleton and recording calls go to the RecordThread singleton. This object registers itself as
 * RecordThread's listener and forwards each recording callback to the one listener the app
 * supplied.
 */
package com.meltavex.teach.android.sound;

import com.meltavex.teach.android.app.TeachApplication;

/**
 * 语音管理类
 *
 * 提供录制、播放语音功能的对外接口
 */
public final class VoiceManager implements RecordThread.OnRecordListenner {

	private static VoiceManager INSTANCE = new VoiceManager();

	/**
	 * Every callback below dereferences this without a check, so setRecordListener must be called
	 * before recording starts.
	 */
	RecordThread.OnRecordListenner recordHandler = null;

	public static VoiceManager getInstance() {
		return INSTANCE;
	}

	private VoiceManager() {
	}

	/***************** 放音频相关操作 *********************/

	public boolean isPlaying() {
		return PlayerThread.getInstance().isPlaying();
	}

	/**
	 * 停止语音播放
	 */
	public void stop() {
		// Queues an end marker and then tells the audio manager that playback stopped.
		PlayerThread.getInstance().pushEndFrame();
		RenrenAudioManager.getInstance(TeachApplication.getContext()).onPlayStop();
	}

	/**
	 * 暂停当前语音播放
	 */
	public void pause() {
		PlayerThread.getInstance().requeueCurrent();
	}

	public void play(String path, PlayerThread.OnPlayerListenner listener) {
		PlayerThread.PlayRequest request = new PlayerThread.PlayRequest();
		request.path = path;
		request.listener = listener;
		// Only queues the request; playback order is decided by PlayerThread.
		PlayerThread.getInstance().enqueue(request);
	}

	public void setPcmMode(int pcmMode) {
		PCMPlayerSetting.setStreamType(pcmMode);
	}

	/***************** 录音频相关操作 *********************/
	public void sendVoiceText(final String toUserId) {
		RecordThread.getInstance().startRecording(toUserId);
	}

	public void setEnabled(final boolean abort) {
		// The flag is passed on as the abort choice for the current recording.
		RecordThread.getInstance().stopRecording(abort);
	}

	public boolean isRecording() {
		return RecordThread.getInstance().isRecording();
	}

	public void setRecordListener(RecordThread.OnRecordListenner l) {
		this.recordHandler = l;
		// Registers this manager rather than l, so every callback passes through the forwarding
		// methods below.
		RecordThread.getInstance().setListener(this);
	}

	public void release() {
		// Both queues are emptied before stop, so queued items cannot begin after the end marker.
		PlayerThread.getInstance().clearRequests();
		PlayerThread.getInstance().clearPending();
		stop();
	}

	@Override
	public void onRecordFinished(String filePath, byte[] data, boolean abort) {
		recordHandler.onRecordFinished(filePath, data, abort);
	}

	@Override
	public void onRecordStart(String volume) {
		recordHandler.onRecordStart(volume);
	}

	@Override
	public void onRecordStop(String volume) {
		recordHandler.onRecordStop(volume);
	}

	@Override
	public void onVolumeChanged(int volume) {
		recordHandler.onVolumeChanged(volume);
	}

	@Override
	public boolean canRecord() {
		return recordHandler.canRecord();
	}
}
