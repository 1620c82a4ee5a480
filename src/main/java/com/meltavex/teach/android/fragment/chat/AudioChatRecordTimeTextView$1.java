/*
 * Runs the time text view's ticks on its own thread: message 0 writes the count and a double
 * quote, and message 1 notifies the listener before stopTimer resets the count and cancels the
 * Timer.
 */
package com.meltavex.teach.android.fragment.chat;

import android.os.Handler;
import android.os.Message;

class AudioChatRecordTimeTextView$1 extends Handler {

	AudioChatRecordTimeTextView$1(AudioChatRecordTimeTextView audiochatrecordtimetextview) {
		super();
		this.outer = audiochatrecordtimetextview;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:			// 此处仅适用于录音UI计时
			outer.setText(String.valueOf(outer.count) + "\"");
			break;
		case 1:			// 此处仅适用于录音UI计时
			outer.notifyTimeUp();
			outer.stopTimer();//时间到了，就停止计时
			break;
		}
	}
	
	final AudioChatRecordTimeTextView outer;

}
