/*
 * Handler for state 7: on message 1 it cancels whichever shortTimer the mic holds at that moment,
 * then moves it to state 2.
 */
package com.meltavex.teach.android.fragment.chat;

import android.os.Handler;
import android.os.Message;

class AudioChatMic$4 extends Handler {

	AudioChatMic$4(AudioChatMic audiochatmic) {
		super();
		this.mic = audiochatmic;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {							
			mic.shortTimer.cancel();
			mic.setMicState(2);
		}
	}
	
	final AudioChatMic mic;
}
