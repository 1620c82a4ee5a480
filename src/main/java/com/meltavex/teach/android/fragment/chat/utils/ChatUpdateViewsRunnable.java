/*
 * Handler loop that, every 300 ms, sends redraw event 0 to each registered item; ChatItemView
 * handles this event by stepping its play-button frame. The loop starts on the first add. It ends
 * when remove empties the list or when stop clears it.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.os.Handler;

import com.meltavex.teach.android.fragment.chat.item.ChatItem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChatUpdateViewsRunnable implements Runnable{
	
	List items = new LinkedList();
	Handler mHandler = null;
	private boolean running = false;
	
	public ChatUpdateViewsRunnable(Handler handler) {
		mHandler = handler;
	}
	
	public void add(ChatItem item){
		// The contains check keeps one entry per item, and the running flag stops a second loop
		// from being posted.
		if (!items.contains(item))
			items.add(item);
		
		if (!running) {
			running = true;
			mHandler.post(this);
		}
	}
	
	public void remove(ChatItem item){
		items.remove(item);
		if (items.size() == 0) {
			running = false;
			mHandler.removeCallbacks(this);
		}
	}
	
	//每300毫秒刷新一次正在播放的条目
	@Override
	public void run() {
		if (running) {
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				ChatItem item = ((ChatItem) iterator.next());
				item.notifyRedraw(0, 0);
			}
			
			if (items.size() == 0) {
				running = false;
			}else {
				mHandler.postDelayed(this, 300);
			}
		}
	}
	
	public void stop() {
		items.clear();
		running = false;
	}
}
