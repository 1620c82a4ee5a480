/*
 * Handler for the too-short state: on message 1 it cancels the one-shot Timer it was given and
 * moves the mic to state 2, which dismisses the popup.
 */
package com.meltavex.teach.android.fragment.chat;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class AudioChatMic$2 extends Handler {

	AudioChatMic$2(AudioChatMic audiochatmic, Timer timer) {
		super();
		this.outer = audiochatmic;
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			timer.cancel();
			outer.setMicState(2);						
		}
	}
	
	final AudioChatMic outer;
	final Timer timer;
}
