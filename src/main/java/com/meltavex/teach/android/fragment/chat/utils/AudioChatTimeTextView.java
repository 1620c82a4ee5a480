/*
 * Text view that shows a counter advanced by AudioChatTimeTask. The task raises count and sends a
 * message to handler, which then updates the text on the handler's thread. The handler is created
 * by init, which is called only by the two-argument constructor. stop cancels the timer, zeroes
 * sumTime and clears running.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

public class AudioChatTimeTextView extends TextView {
	int count = 0;
	int sumTime;
	private Timer timer;
	boolean running = false;
	
	public AudioChatTimeTextView(Context context) {
		super(context);
		
	}

	public AudioChatTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AudioChatTimeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void init() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// Message 0 shows the running count and stops the timer once the count equals
				// sumTime; message 1 shows sumTime.
				switch(msg.what) {
				case 0 : {
					//更新数字
					setText("  " + String.valueOf(count));
					AudioChatTimeTextView.this.invalidate();
					
					//停止计时器
					if(count == sumTime) {
						running = false;
						AudioChatTimeTextView.this.stop();
					}
					break;
				}
				case 1 : {
					setText("  " + String.valueOf(sumTime));
				}
				}
			}
		};
	}
	
	public int getSumTime() {
		return sumTime;
	}

	public void setSumTime(int sumTime) {
		this.sumTime = sumTime;
	}
	
	Handler handler;

	public void stop() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		sumTime = 0;
		running = false;
	}
}
