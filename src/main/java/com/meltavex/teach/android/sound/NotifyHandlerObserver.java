/*
 * Logs each notification at verbose level, tagged with the id given at construction.
 */
package com.meltavex.teach.android.sound;

import android.util.Log;

/**
 * Reports recorder progress (what, arg1, arg2) under the observer's id; nothing in the app
 * subscribes to it, so it is logged.
 */
public class NotifyHandlerObserver {
	private final int id;

	public NotifyHandlerObserver(int id) {
		this.id = id;
	}

	public void notifyHandlers(int arg1, int arg2, int what) {
		// Prints what first, although it is the last argument.
		Log.v("NotifyHandlerObserver", id + ": " + what + " " + arg1 + " " + arg2);
	}
}
