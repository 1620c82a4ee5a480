/*
 * Timer-thread task for the too-short state; it hands message 1 to the Handler so the Timer cancel
 * and state change run on the Handler's thread.
 */
package com.meltavex.teach.android.fragment.chat;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class AudioChatMic$3 extends TimerTask {

	@Override
	public void run() {
		android.os.Message msg = new android.os.Message();
		msg.what = 1;
		handler.removeMessages(1);//用于移除之前的消息，只发送一次
		handler.sendMessage(msg);
	}
	
	final Handler handler;
	final AudioChatMic mic;

	AudioChatMic$3(AudioChatMic audiochatmic, Handler handler) {
		super();
		mic = audiochatmic;
		this.handler = handler;
	}
}
