/*
 * Alarm target for the logged-out flow. On each alarm it checks login state: when logged out it
 * creates an UnloginNewsCallback bound to itself, which can later call showNotification with a
 * type and text; when logged in it cancels the repeating alarm. Tapping the notification
 * broadcasts to PullUnloginNotificationReceiver with the type attached.
 */
package com.meltavex.teach.android.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

public class PullUnloginNewsReceiver extends BroadcastReceiver {
	/**
	 * Overwritten on every onReceive, so it holds only the latest check.
	 */
	private boolean isLoggedIn	= false;

	
	/**
	 * Package-visible so that UnloginNewsCallback can call it.
	 */
	final void showNotification(Context context, String type, String text) {

		/* 设置Notification */
		NotificationManager nm;
	
		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = new NotificationCompat.Builder(context).getNotification();
	
		noti.icon = R.drawable.icon_rami_launch;
		noti.tickerText = text;
		noti.when = System.currentTimeMillis();
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
	
		final Intent intent = new Intent(context, PullUnloginNotificationReceiver.class);
		intent.putExtra("type", type);
		
		// The id is a string resource parsed as an integer, so a non-numeric value throws
		// NumberFormatException. Reusing one id for notify replaces any earlier notification
		// instead of stacking a new one.
		final int id = Integer.parseInt(context.getResources().getString(R.string.new_pull_unlogin_message_msgid));
	
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);
		noti.setLatestEventInfo(context,"BiBi", text, pendingIntent);
	
		/* 通过要显示的notification传入NotificationManager来显示 */
		nm.notify(id, noti);
	}
	
	private final void cancelAlarm() {
		Context context = AppInfo.getAppContext();	
		final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Built the same way as in PullUnloginNewsService.scheduleAlarm (request code 0, same
		// target class), so cancel matches that alarm.
		final PendingIntent alarmIntent = PendingIntent.getBroadcast(
			context.getApplicationContext(), 0,
			new Intent(context, PullUnloginNewsReceiver.class), 0);
			alarmManager.cancel(alarmIntent);
	}
	
	@Override
	public final void onReceive(final Context context, Intent intent) {
		Log.d("PullUnloginNewsReceiver", "onReceive Alarm time is up!");
		isLoggedIn = UserInfo.getInstance().isLogin();
		if (!isLoggedIn) {
			Log.d("PullUnloginNewsReceiver", "onReceive !isLogin");
			new UnloginNewsCallback(this, context);
		} else {
			Log.d("PullUnloginNewsReceiver", "onReceive isLogin");
			cancelAlarm();
		}
	}

}
