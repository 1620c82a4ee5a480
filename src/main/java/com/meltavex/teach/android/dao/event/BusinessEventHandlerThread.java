/*
 * Enum singleton that owns the business HandlerThread and its handler. obtainMessage starts a new
 * thread first when none exists or the old one has died.
 */
package com.meltavex.teach.android.dao.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public enum BusinessEventHandlerThread {

	INSTANCE;

	public Handler mHandler;
	public HandlerThread mThread;

	private BusinessEventHandlerThread() {
		init();
	}

	public static Message obtainMessage(BusinessEventType type) {
		if (INSTANCE.mThread == null || !INSTANCE.mThread.isAlive())
			INSTANCE.init();

		Message message = INSTANCE.mHandler.obtainMessage(type.ordinal());
		message.setTarget(INSTANCE.mHandler);
		return message;
	}

	private void init() {
		mThread = new HandlerThread("business_events");
		mThread.start();
		// getLooper blocks until the new thread has prepared its looper.
		mHandler = new BusinessEventHandler(mThread.getLooper());
	}
	
}
