/*
 * On any broadcast it is registered for, it first asks four fixed services in other packages to
 * start. Then, if the network is up, it starts either the logged-in push service or the logged-out
 * pull service in this app, depending on login state and the static flags those services keep.
 * NewsPushService schedules a broadcast back to this receiver when it is destroyed, so the two
 * restart each other.
 */
package com.meltavex.teach.android.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

public class AutoStarter extends BroadcastReceiver {

	/**
	 * Each block builds an explicit intent from a fixed package and class name and calls
	 * startService; nothing checks that the target package is installed.
	 */
	private void startOtherApps(Context context) {
		{
			ComponentName componet = new ComponentName("com.meltavex.rrquiz",
					"com.meltavex.rrquiz.services.NewsPushService");
			Intent intent = new Intent();
			intent.setComponent(componet);
			context.startService(intent);
		}

		{
			ComponentName componet = new ComponentName("com.meltavex.mobile.android",
					"com.meltavex.mobile.android.news.NewsPushService");
			Intent intent = new Intent();
			intent.setComponent(componet);
			context.startService(intent);
		}

		{
			ComponentName componet = new ComponentName("com.meet.right",
					"com.meet.right.news.NewsPushService");
			Intent intent = new Intent();
			intent.setComponent(componet);
			context.startService(intent);
		}

		{
			ComponentName componet = new ComponentName("com.meltavex.mimi.android",
					"com.meltavex.mimi.android.service.NewsPushService");
			Intent intent = new Intent();
			intent.setComponent(componet);
			context.startService(intent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("AutoStarter", "@onReceive");
		this.startOtherApps(context);
		// Without a network, neither service in this app is started, although the other packages
		// were already asked to start above.
		if (AppMethods.isNetworkAvailable()) {
			// 启动新鲜事推送
			if (!NewsPushService.isScheduled
					&& UserInfo.getInstance().isLogin()) {
				Log.d("AutoStarter", "@onReceive NewsPushService will start");
				context.startService(new Intent(context, NewsPushService.class));
			}

			// 判断未登陆情况下是否启动消息推送
			if (!UserInfo.getInstance().isLogin()
					&& !PullUnloginNewsService.isRunning) {
				Log.d("AutoStarter", "@onReceive PullUnloginNewsService is start");
				context.startService(new Intent(context, PullUnloginNewsService.class));
			}
		}
	}

}
