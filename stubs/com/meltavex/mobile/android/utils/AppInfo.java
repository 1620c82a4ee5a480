/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.utils.AppInfo): the app-wide
 * holder of the application context (set by the Application through init), the main-thread
 * handler, screen metrics, device id, version name, the debug and background flags, the current
 * activity, and the crash hook that writes crash logs and lists them for upload.
 */
package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class AppInfo {

    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;
    public static String deviceId = "";
    public static String versionName = "";

    private static volatile Context appContext;
    private static volatile boolean debug;
    private static volatile boolean inBackground;
    private static volatile WeakReference<Activity> currentActivity;
    private static volatile CrashInfoInterface crashInfo;
    private static Handler mainHandler;
    private static boolean crashHandlerInstalled;

    private AppInfo() {
    }

    /**
     * Called by the Application's onCreate: keeps the application context and the debug flag
     * and reads the screen metrics, version name and device id.
     */
    public static void init(Context context, boolean isDebug) {
        debug = isDebug;
        init(context);
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        initScreenInfo(context);
        try {
            versionName = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
        }
        deviceId = readDeviceId(appContext);
    }

    public static void initScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    /**
     * The platform's Android id; where there is none, a random id made once and kept in the
     * app's preferences.
     */
    private static String readDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * One handler on the main looper, shared by every name below, so that a runnable posted
     * through one name can be removed through another.
     */
    public static synchronized Handler getUiHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getUIHandler() {
        return getUiHandler();
    }

    public static Handler getHandler() {
        return getUiHandler();
    }

    public static Handler getMainHandler() {
        return getUiHandler();
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    public static void setInBackground(boolean background) {
        inBackground = background;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Keeps the hook and, the first time, installs a default uncaught-exception handler that
     * writes a crash log (named by the hook) into the crash directory and then hands the
     * exception on to the handler that was there before.
     */
    public static synchronized void setCrashInfo(CrashInfoInterface info) {
        crashInfo = info;
        if (crashHandlerInstalled) {
            return;
        }
        crashHandlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                writeCrashLog(thread, error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    private static void writeCrashLog(Thread thread, Throwable error) {
        File dir = crashDir();
        if (dir == null) {
            return;
        }
        CrashInfoInterface info = crashInfo;
        String name = null;
        String extra = null;
        try {
            if (info != null) {
                name = info.getCrashFileName();
                extra = info.getExtraInfo();
            }
        } catch (Throwable t) {
        }
        if (TextUtils.isEmpty(name)) {
            name = "crash_" + System.currentTimeMillis() + ".txt";
        }
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println("time=" + new Date());
        out.println("version=" + versionName + ", deviceId=" + deviceId + ", model=" + Build.MODEL
                + ", sdk=" + Build.VERSION.SDK_INT);
        Activity activity = currentActivity == null ? null : currentActivity.get();
        out.println("activity=" + (activity == null ? "" : activity.getClass().getName())
                + ", thread=" + thread.getName());
        if (extra != null) {
            out.println(extra);
        }
        error.printStackTrace(out);
        out.flush();
        FileOutputStream file = null;
        try {
            file = new FileOutputStream(new File(dir, name));
            file.write(text.toString().getBytes("UTF-8"));
        } catch (Exception e) {
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static File crashDir() {
        if (appContext == null) {
            return null;
        }
        return new File(AppMethods.getDataDirectory("crash"));
    }

    /**
     * Debug builds keep their crash logs on the device.
     */
    public static boolean isCrashLogUploadDisabled() {
        return debug;
    }

    /**
     * Absolute paths of the crash logs written so far; empty when there are none.
     */
    public static List<String> getCrashLogPaths() {
        List<String> paths = new ArrayList<String>();
        File dir = crashDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }
}
