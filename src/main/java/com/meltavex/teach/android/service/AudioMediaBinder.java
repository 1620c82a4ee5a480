/*
 * Holds one optional callback per audio playback event and forwards each event to it. The setters
 * store listeners, and the dispatch methods (plus the public notifyServiceBinder) call the stored
 * listener only when one is set, so an event with no listener is silently dropped. Each slot holds
 * a single listener, and a later setter call replaces the earlier one. The getters return whatever
 * is stored, which may be null.
 */
package com.meltavex.teach.android.service;

import android.os.Binder;

/**
 * 音频播放的Binder对象，保存并分发播放相关的回调
*/
public class AudioMediaBinder extends Binder {
	/**
	 * Each field starts null and stays null until its setter runs; every dispatch method checks
	 * for null before calling.
	 */
	private OnPlayStartListener playStartListener;
	private OnPlayPauseListener playPauseListener;
	private OnPlayCompleteListener playCompleteListener;
	private OnPlayErrorListener playErrorListener;
	private OnPlayingListener playingListener;
	private OnServiceBinderListener serviceBinderListener;
	public AudioMediaBinder() {
	}

	// 播放完成的回调
	public static interface OnPlayCompleteListener {
		public void onComplete();
	}
	public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
		playCompleteListener = listener;
	}
	
	// 播放错误的回调
	public static interface OnPlayErrorListener {
		public void onError();
	}
	public void setOnPlayErrorListener(OnPlayErrorListener listener) {
		this.playErrorListener = listener;
	}
	
	// 播放暂停时的回调
	public static interface OnPlayPauseListener {
		public void onPause();
	}
	public void setOnPlayPauseListener(OnPlayPauseListener listener) {
		this.playPauseListener = listener;
	}
	
	// 播放开始的回调
	public static interface OnPlayStartListener {
		public void onStart(String path);
	}
	public void setOnPlayStartListener(OnPlayStartListener listener) {
		this.playStartListener = listener;
	}
	
	// 播放中的回调
	public interface OnPlayingListener {
		public void onPlaying();
	}
	public void setOnPlayingListener(OnPlayingListener listener) {
		this.playingListener = listener;
	}
	// 服务被绑定的回调
	public interface OnServiceBinderListener {
		/**
		 * Receives the position and action exactly as notifyServiceBinder was given them.
		 */
		public void onServiceBinder(int position,String action);
	}
	/**
	 * Protected, unlike the other setters, so only subclasses or classes in this package can
	 * register this listener, while notifyServiceBinder, which fires it, is public.
	 */
	protected void setOnServiceBinderListener(OnServiceBinderListener listener) {
		this.serviceBinderListener = listener;
	}
	
	/**
	 * The path is passed through to onStart unchanged, including null.
	 */
	protected void dispatchPlayStart(String path) {
		if (playStartListener != null) {
			playStartListener.onStart(path);
		}
	}
	
	public void notifyServiceBinder(int position,String action){
		if(serviceBinderListener != null){
			serviceBinderListener.onServiceBinder(position,action);
		}
	}
	
	protected void dispatchPlaying() {
		if (playingListener != null) {
			playingListener.onPlaying();
		}
	}
	
	protected void dispatchPause() {
		if (playPauseListener != null) {
			playPauseListener.onPause();
		}
	}

	protected void dispatchPlayComplete() {
		if (playCompleteListener != null) {
			playCompleteListener.onComplete();
		}
	}

	protected void dispatchPlayError() {
		if (playErrorListener != null) {
			playErrorListener.onError();
		}
	}

	/**
	 * Returns the stored listener or null; callers must check before use.
	 */
	public OnPlayStartListener getOnPlayStartListener() {
		return playStartListener;
	}

	public OnPlayingListener getOnPlayingListener() {
		return playingListener;
	}

	public OnPlayPauseListener getOnPlayPauseListener() {
		return playPauseListener;
	}

	public OnPlayCompleteListener getOnPlayCompleteListener() {
		return playCompleteListener;
	}
	
	public OnPlayErrorListener getOnPlayErrorListener() {
		return playErrorListener;
	}
}
