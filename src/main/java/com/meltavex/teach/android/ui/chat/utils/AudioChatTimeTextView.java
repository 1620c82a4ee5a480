/*
 * Text view that shows a seconds count for an audio clip. A timer task increments count off the
 * main thread and posts messages to the handler built in init. That handler updates the text on
 * its own looper. stop cancels the timer and resets sumTime.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

/**
 *
 * 音频秒数显示
 *
 */
public class AudioChatTimeTextView extends TextView{

	private Timer timer;

	public Handler handler;

	public int count = 0;

	public int sumTime;

	boolean running = false;

	public AudioChatTimeTextView(Context context) {
		super(context);
	}

	public AudioChatTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor calls init, so the handler is null for views created through the
		// other two constructors.
		init();
	}

	public AudioChatTimeTextView(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init(){
		// Handler() with no looper argument binds to the looper of the thread that constructs it,
		// so the text updates below run on that thread.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					setText("  " + String.valueOf(count));
					invalidate();
					if(count == sumTime){
						running = false;
						stop();
					}
					break;
				case 1:
					setText("  " + String.valueOf(sumTime));
					break;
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


	public void stop(){
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Because sumTime is reset to zero here, setSumTime must be called again before the next
		// count.
		sumTime = 0;
		running = false;
	}

}
