/*
 * Timer-thread task for state 7 that posts message 1 to the given Handler, without removing
 * earlier queued messages as the state 6 task does.
 */
package com.meltavex.teach.android.fragment.chat;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class AudioChatMic$5 extends TimerTask {

	@Override
	public void run() {
		android.os.Message msg = new android.os.Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	AudioChatMic$5(AudioChatMic audiochatmic,Handler handler) {		
		super();
		mic = audiochatmic;
		this.handler = handler;
		
	}
	
	final Handler handler;
	final AudioChatMic mic;
	
}
