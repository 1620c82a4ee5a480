/*
 * One-second tick on the Timer thread: it increments count and posts 0 while count is at most
 * totalSeconds, else 1; with 60, tick 61 reports time-up.
 */
package com.meltavex.teach.android.fragment.chat;

import android.os.Message;

import java.util.TimerTask;

class AudioChatRecordTimeTextView$2 extends TimerTask {

	@Override
	public void run() {
		outer.count++;
		Message msg = new Message();
		// 判断是计时周期内还是到达计时周期
		if (outer.count <= outer.totalSeconds) {
			msg.what = 0;
		} else {
			msg.what = 1;
		}
		outer.handler.sendMessage(msg);
	}

	AudioChatRecordTimeTextView$2(AudioChatRecordTimeTextView audiochatrecordtimetextview) {
		super();
		this.outer = audiochatrecordtimetextview;
	}
	
	final AudioChatRecordTimeTextView outer;

}
