/*
 * Runs on the volume Timer thread every 2 s and posts message 3, so the animation restart happens
 * on the Handler's thread instead.
 */
package com.meltavex.teach.android.fragment.chat;

import android.os.Message;

import java.util.TimerTask;

class AudioChatMicView$4 extends TimerTask {

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = 3;
		outer.handler.sendMessage(msg);
	}

	AudioChatMicView$4(AudioChatMicView audiochatmicview) {
		super();
		this.outer = audiochatmicview;
	}
	
	final AudioChatMicView outer;

}
