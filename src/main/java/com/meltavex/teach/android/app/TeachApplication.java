/*
 * Sets up the process at startup. `onCreate` stores the singleton and a main-thread Handler, loads
 * `AppConfig`, then initializes crash reporting, HTTP, services, the map SDK and the IM layer in
 * that order. It opens the per-user ActiveAndroid database only for a logged-in user, then
 * measures the status bar, uploads statistics logs and sends the autostart broadcast.
 */
package com.meltavex.teach.android.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.baidu.mapapi.SDKInitializer;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.CrashInfoInterface;
import com.meltavex.newnet.HttpManager;
import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragmentActivity;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

public class TeachApplication extends Application {
	public static boolean debugEnabled = false;
	/**
	 * Assigned in `onCreate`, so `getInstance` and `getContext` return null until the framework
	 * has created the application.
	 */
	public static TeachApplication instance;
	private static Handler mainHandler = null;
	
	public static Handler getMainHandler() {
		return mainHandler;
	}
	
	/**
	 * The extra info is built when a crash is reported, so it carries the fragment name that was
	 * current at that moment.
	 */
	private CrashInfoInterface createCrashInfo() {
		return new CrashInfoInterface() {
			@Override
			public String getExtraInfo() {
				return "fragment=" + BaseFragmentActivity.lastFragmentName + ", buildInfo=" + AppConfig.getBuildInfo() + ", fromId=" + AppConfig.getFromId();
			}

			@Override
			public String getCrashFileName() {
				return Methods.createCrashFileName();
			}
		};
	}
	
	public static TeachApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The Handler is bound to the main looper, so work posted through `getMainHandler` runs on
		// the UI thread whichever thread posts it.
		if(mainHandler == null){
			mainHandler = new Handler(Looper.getMainLooper());
		}
		// Must come first: `AppInfo.init`, the crash info and `TalkConfig.init2` all read
		// `AppConfig` values such as debug flag, fromId and app id.
		AppConfig.init(instance);
		AppInfo.init(instance, AppConfig.isDebug());
		
		AppInfo.setCrashInfo(createCrashInfo()); // 添加崩溃后回调信息接口
		
		HttpManager.init(instance);
		ServiceProvider.init(instance);
		//配置SDK
		SDKInitializer.initialize(instance);
		
		//im sdk 初始化
		TalkConfig.getInstance().init2(instance);
		// `DBConfig` throws when there is no positive user id, so the database is opened only for
		// a logged-in user.
		if(UserInfo.getInstance().isLogin()){
            ActiveAndroid.initialize(DBConfig.createConfiguration(instance), true);
        }
		Methods.getStatusBarHeight(instance);
		StatisticsManager.getInstance().uploadLogs();
		// Starts the background services: the keep-alive service when signed in, else the logged-out pull.
		sendBroadcast(new android.content.Intent("com.meltavex.teach.android.ACTION_AUTOSTARTER").setPackage(getPackageName()));
	}
}
