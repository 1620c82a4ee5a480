/*
 * Timer tick that adds one to the time view's count and posts message 0 to the view's handler
 * while the count is below sumTime, or message 1 once it reaches it.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.os.Message;

import com.meltavex.teach.android.ui.chat.utils.AudioChatTimeTextView;

import java.util.TimerTask;

class AudioChatTimeTask extends TimerTask {
	AudioChatTimeTextView timeView;

	@Override
	public void run() {
		timeView.count ++;
		Message msg = new Message();
		if(timeView.count < timeView.sumTime)
			msg.what = 0;
		else
			msg.what = 1;
		timeView.handler.sendMessage(msg);	
	}

}
