/*
 * Long-running service for the logged-in case. On creation it may start crash-log upload,
 * schedules chat-user initialization five seconds later through a Timer, and registers for
 * manual-reconnect and connectivity broadcasts that rerun that initialization on a background
 * task. Static flags report its state to AutoStarter. On destroy it clears those flags, cancels
 * the pending task and sets an alarm that broadcasts to AutoStarter five seconds later, which
 * starts it again if the conditions hold.
 */
package com.meltavex.teach.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.Calendar;
import java.util.Timer;

public class NewsPushService extends Service {

	/**
	 * True only after init has found a nonzero user id and scheduled the timer task; reset in
	 * onDestroy.
	 */
	public static boolean isScheduled = false;// 这次开启是否成功
	public static boolean isCreated = false;// service是否已经开启
	/**
	 * Set in onCreate only when a user is logged in, and reset in onDestroy.
	 */
	public static boolean isNewsPulled = false;

	private Timer timer = new Timer();
	private MyTimerTask timerTask = new MyTimerTask(this);
	private BroadcastReceiver reconnectReceiver;

	/**
	 * Lets onStartCommand skip init when onCreate has already run it; otherwise each start command
	 * would cancel and reschedule the timer task.
	 */
	private boolean isInitialized = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("NewsPushService", "NewsPushService onCreate");
		// init runs before super.onCreate and registerReceiver; if it asks the service to stop,
		// the rest of onCreate still runs.
		this.init();
		super.onCreate();
		if (!AppInfo.isCrashLogUploadDisabled()) {
			this.startService(new Intent(this, UploadCrashLogService.class));
		}
		this.registerReceiver();
		isCreated = true;
		if (!isNewsPulled && UserInfo.getInstance().isLogin()) {
			Log.d("NewsPushService", "NewsPushService onCreate ==> !isPulledNews loadNews");
			isNewsPulled = true;
		}
	}
	
	@Override
	public void onDestroy() {
		isCreated = false;
		// Only the task is cancelled; the Timer itself is left alive.
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
		isScheduled = false;
		isInitialized = false;
		isNewsPulled = false;
		this.scheduleRestart();
		// The receiver is registered in onCreate, so this step relies on onCreate having run.
		this.unregisterReceiver(reconnectReceiver);
		super.onDestroy();
	}
	
	private void init(){
		Log.d("NewsPushService","NewsPushService init");
		// A user id of 0 counts as no user, so the service asks for itself to be stopped by action
		// name instead of scheduling; isInitialized is still set to true afterwards.
		if(UserInfo.getInstance().getUserId2() == 0){
			Log.w("NewsPushService", "NewsPushService init ==> userId=0 stop sercvice");
			this.stopService(new Intent("com.meltavex.teach.android.NewsPushService").setPackage(getPackageName()));
		}else{
			Log.d("NewsPushService", "NewsPushService init ==> schedule myTimerTask");
			isScheduled = true;
			// A TimerTask can be scheduled only once, so the old task is cancelled and a new one
			// is built, leaving at most one pending.
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			timerTask = new MyTimerTask(this);
			// Runs once after 5000 ms, not repeatedly.
			this.timer.schedule(timerTask, 5000);
		}
		this.isInitialized = true;
	}
	
	private void registerReceiver(){
		reconnectReceiver = new ReconnectReceiver(this);
		IntentFilter reconnectFilter = new IntentFilter("com.meltavex.teach.android.manual_reconnect_server");
		// One receiver handles both the app's manual reconnect action and system connectivity
		// changes.
		reconnectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(reconnectReceiver,reconnectFilter);
	}

	static void startupTalk() {
		Log.v("NewsPushService","tryStartupTalk is executed");
		TalkConfig.getInstance().initTalkUser();
	}
	
	/**
	 * Runs startupTalk on an AsyncTask so that callers on the main thread, such as broadcast
	 * receivers, do not block.
	 */
	static void startNewsFetch() {
		StartupTalkTask talktask = new StartupTalkTask();
		talktask.execute();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("NewsPushService","NewsPushService onStartCommand");
		if(!this.isInitialized){
			Log.d("NewsPushService", "NewsPushService onStartCommand ==> !isInit");
			this.init();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void scheduleRestart(){
		Intent intent = new Intent(NewsPushService.this, AutoStarter.class);
		intent.setAction("com.meltavex.teach.android.ACTION_AUTOSTARTER");
		// Request code 0 with the same intent yields the same PendingIntent, so a newer alarm
		// replaces an older pending restart.
		PendingIntent pend = PendingIntent.getBroadcast(this, 0, intent, 0);
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		now.add(Calendar.SECOND, 5);
		AlarmManager am = (AlarmManager) AppInfo.getAppContext()
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires at the wall-clock time five seconds from now and wakes the device if it
		// is asleep.
		am.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), pend);
	}
	
}
