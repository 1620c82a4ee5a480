/*
 * Timer task that advances the view's second counter and sends a message to the view's handler:
 * what 0 while the count is below sumTime, otherwise what 1.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.os.Message;

import java.util.TimerTask;

/**
 *
 * 音频秒数显示
 *
 */
class AudioChatTimeTextView$2 extends TimerTask {
	AudioChatTimeTextView view;
	public void run() {
		view.count++;
		Message msg = new Message();
		if(view.count < view.sumTime){
			msg.what = 0;
		}else{
			msg.what = 1;
		}
		view.handler.sendMessage(msg);
	}
}
