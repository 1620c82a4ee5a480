/*
 * Receives message 3 from the volume TimerTask and restarts all three wave animations on the
 * thread that built the popup.
 */
package com.meltavex.teach.android.fragment.chat;

import android.os.Handler;
import android.os.Message;

class AudioChatMicView$3 extends Handler {

	AudioChatMicView$3(AudioChatMicView audiochatmicview) {
		super();
		this.outer = audiochatmicview;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
				outer.startWaveAnimation();
		}

	}
	
	final AudioChatMicView outer;
}
