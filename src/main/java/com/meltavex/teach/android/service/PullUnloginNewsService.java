/*
 * While no user is logged in, schedules a repeating twelve-hour alarm aimed at
 * PullUnloginNewsReceiver at 9:00 and 21:00, and stops itself once a user is logged in. isRunning
 * lets AutoStarter avoid starting it twice. onDestroy cancels the alarm only if a user has logged
 * in, so otherwise the alarm outlives the service.
 */
package com.meltavex.teach.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.Calendar;

public class PullUnloginNewsService extends Service {
	private boolean isLoggedIn = false;
	
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;

	public static boolean isRunning = false;

	private final void cancelAlarm() {
		if (alarmManager != null && alarmIntent != null)
			alarmManager.cancel(alarmIntent);
	}
	
	
	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	
	// 定时
    private final void scheduleAlarm() {
    	
    	Log.d("PullUnloginNewsService", "initUnloginPushTask");
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, 
				new Intent(this, PullUnloginNewsReceiver.class), 0);
		// Clears any earlier alarm with the same PendingIntent before a new one is set.
		alarmManager.cancel(alarmIntent);
		isLoggedIn = UserInfo.getInstance().isLogin();
		if (!isLoggedIn) {
			Log.d("PullUnloginNewsService", "initUnloginPushTask !isLogin");
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			final int hour = calendar.get(Calendar.HOUR_OF_DAY);
			final int mints = calendar.get(Calendar.MINUTE);
			
			// Picks the next slot: hours 0–8 give 9:00 today, 9–20 give 21:00 today, and 21–23
			// give 9:00 tomorrow. For example, at 14:30 the alarm is set to 21:00:00 today and
			// then repeats every 12 hours.
			switch (hour) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				calendar.set(Calendar.HOUR_OF_DAY, 9);
				break;
			case 9:
				// At minute 0 of hour 9 the slot has just arrived, so the receiver is triggered
				// right away; seconds are not checked.
				if (mints == 0) { // 第一：整点发送
					sendBroadcast(new Intent(this, PullUnloginNewsReceiver.class));
				}
				calendar.set(Calendar.HOUR_OF_DAY, 21);
				break;
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				calendar.set(Calendar.HOUR_OF_DAY, 21);
				break;
			case 21:
				// Case 21 has no break and falls through to the next-day branch, so at 21:00 the
				// broadcast fires now and the alarm moves to 9:00 tomorrow.
				if (mints == 0) { // 第二：整点发送
					sendBroadcast(new Intent(this, PullUnloginNewsReceiver.class));
				}
			case 22:
			case 23:
				calendar.add(Calendar.DAY_OF_YEAR, 1);  
				calendar.set(Calendar.HOUR_OF_DAY, 9);
				break;
			}
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			final long time = calendar.getTimeInMillis();
			// 12 * 60 * 60 * 1000 = 43,200,000 ms, which keeps alternating between 9:00 and 21:00.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					time, 12 * 60 * 60 * 1000, alarmIntent);		
		} else {
			Log.d("PullUnloginNewsService", "initUnloginPushTask isLogin");
			stopSelf();
		}
    }
    
	
	@Override
	public final void onCreate() {
		Log.d("PullUnloginNewsService", "onCreate");
		this.scheduleAlarm();
		// isRunning is set even when scheduleAlarm has called stopSelf because a user is logged
		// in.
		isRunning = true;
		super.onCreate();
	}

	@Override
	public final void onDestroy() {
		isLoggedIn = UserInfo.getInstance().isLogin();
		if (isLoggedIn) {
			this.cancelAlarm();
		} 
		isRunning = false;
		super.onDestroy();
	}
}
