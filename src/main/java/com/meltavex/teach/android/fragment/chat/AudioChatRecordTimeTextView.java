/*
 * TextView showing elapsed recording seconds. startTimer schedules a tick task every second after
 * a one-second delay. The Handler made in init shows each count; once count passes totalSeconds,
 * it notifies the listener and stops. count is changed on the Timer thread and reset on the
 * Handler's thread.
 */
package com.meltavex.teach.android.fragment.chat;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meltavex.sdk.talk.utils.L;

import java.util.Timer;

public class AudioChatRecordTimeTextView extends TextView {
	int totalSeconds;
	int count = 0;//计时周期
	Handler handler;
	public AudioChatRecordTimeListener listener;
	private Timer recordTimer;
	
	public AudioChatRecordTimeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public AudioChatRecordTimeTextView(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor, used when inflating from XML, creates the Handler; the other two
	 * leave it null.
	 */
	public AudioChatRecordTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		handler = new AudioChatRecordTimeTextView$1(this);
	}
	
	public void setOnAudioChatRecordTimeListener(AudioChatRecordTimeListener arg) {
		this.listener = arg;
	}

	public void setSunTime(int time) {
		this.totalSeconds = time;
	}
	
	protected void notifyTimeUp() {
		if (null != this.listener) {
			this.listener.onTimeUp();
		}
	}
	
	// 录音计时
	public void startTimer(){
		recordTimer = new Timer();
		L.v("Timer==========>AudioChatRecordTimeTextView.starTimeIncreased");
		recordTimer.schedule(new AudioChatRecordTimeTextView$2(this), 1000L, 1000L);
	}
	
	// 录音计时
	public void stopTimer(){
		count = 0;
		recordTimer.cancel();
	}
}
