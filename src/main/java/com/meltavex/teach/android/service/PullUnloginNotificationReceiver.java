/*
 * Receives taps on the logged-out news notification and only logs the event.
 */
package com.meltavex.teach.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meltavex.mobile.android.utils.AppInfo;

public class PullUnloginNotificationReceiver extends BroadcastReceiver {
	
	/**
	 * Captured once, when the class is loaded.
	 */
	private static final Context mContext = AppInfo.getAppContext();

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.d("PullUnloginNotificationReceiver", "onReceive");
	}
}
