/*
 * Registered by NewsPushService for its manual reconnect action and for connectivity changes; on
 * either, when the network is available, it reruns chat-user initialization on a background task
 * through NewsPushService.startNewsFetch.
 */
package com.meltavex.teach.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.meltavex.mobile.android.utils.AppMethods;

class ReconnectReceiver extends BroadcastReceiver{

	final NewsPushService service;
	
	ReconnectReceiver(NewsPushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("NewsPushService", "mReconnectServerReceiver onReceive");
		String action = intent.getAction();
		Log.d("NewsPushService", "mReconnectServerReceiver onReceive action = "+ action);
		// Both branches act the same; connectivity broadcasts also arrive when the network is
		// lost, which the availability check filters out.
		if ("com.meltavex.teach.android.manual_reconnect_server".equals(action)) {
			if (AppMethods.isNetworkAvailable()) {
				
				NewsPushService.startNewsFetch();
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			if(AppMethods.isNetworkAvailable()){
				
				NewsPushService.startNewsFetch();
			}
		}		
	}
}
