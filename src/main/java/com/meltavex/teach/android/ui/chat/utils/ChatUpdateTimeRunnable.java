/*
 * Drives the seconds display of the voice item being played by reposting itself on a handler once
 * a second. startUpdating switches to a new item, while cancelItem and stop end the loop. Each of
 * these resets the item's display with notifyRedraw code 3 and its voice duration.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.os.Handler;

import com.meltavex.teach.android.ui.chat.item.ChatItem;

/**
 * 会话界面语音播放时间显示
 *
 */
public class ChatUpdateTimeRunnable implements Runnable{

	ChatItem currentItem = null;
	Handler mHandler = null;
	private boolean running = true;

	public ChatUpdateTimeRunnable(Handler handler){
		mHandler = handler;
	}

	public void startUpdating(ChatItem item){
		// The item tracked before is reset to its full duration before the new one takes over.
		if(currentItem != null ){
			currentItem.notifyRedraw(3, currentItem.model.getVoiceDuration());
		}
		currentItem = item;
		running = true;
		mHandler.post(this);
	}

	/**
	 * 取消语音播放时间的更新
	 * @param item
	 */
	public void cancelItem(ChatItem item){
		// Only the item currently tracked can be cancelled; any other item is ignored.
		if(currentItem != null && currentItem == item){
			currentItem.mStartTime = 0;
			currentItem.notifyRedraw(3, currentItem.model.getVoiceDuration());
			running = false;
		}
	}

	@Override
	public void run() {
		if (currentItem != null) {
			int second = currentItem.getSecond();
			// When getSecond returns -1, the loop ends without reposting.
			if (second == -1) {
				currentItem.notifyRedraw(3, currentItem.model.getVoiceDuration());
				return;
			}
			currentItem.notifyRedraw(4, second);
			if(running){
				// running is read only here, so after cancelItem or stop, a run that is already
				// posted still executes once and then stops.
				mHandler.postDelayed(this, 1000);
			}
		}
	}


	public void stop() {
		if(currentItem != null){
			currentItem.mStartTime = 0;
			currentItem.notifyRedraw(3, currentItem.model.getVoiceDuration());
			running = false;
		}
	}

}
