/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.utils.AppMethods): toasts
 * and messages, dp-to-pixel conversion, soft-input show/hide, the app's storage, cache and data
 * directories, network and Wi-Fi state from the platform's ConnectivityManager, SDK-level checks,
 * intent availability and the crash-log upload gate. The callers name several of these in more
 * than one way; each extra name is a one-line alias.
 */
package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

public final class AppMethods {

    private static final String TAG = "AppMethods";

    private AppMethods() {
    }

    // ---- toasts and messages: (text, long duration, show) ----

    public static void showToast(final String text, final boolean longDuration, boolean show) {
        final Context context = AppInfo.getAppContext();
        if (!show || context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            AppInfo.getUiHandler().post(toast);
        }
    }

    public static void showToast(int resId, boolean longDuration, boolean show) {
        showToast(AppInfo.getAppContext().getString(resId), longDuration, show);
    }

    public static void showToast(String text) {
        showToast(text, false, true);
    }

    public static void showToast(int resId) {
        showToast(resId, false, true);
    }

    public static void showMessage(String text) {
        showToast(text, false, true);
    }

    public static void showMessage(String text, boolean longDuration, boolean show) {
        showToast(text, longDuration, show);
    }

    public static void showToastText(String text) {
        showToast(text, false, true);
    }

    public static void showToastText(String text, boolean longDuration, boolean show) {
        showToast(text, longDuration, show);
    }

    public static void showTextToast(String text) {
        showToast(text, false, true);
    }

    public static void showToastMessage(String text) {
        showToast(text, false, true);
    }

    public static void showTip(String text) {
        showToast(text, false, true);
    }

    // ---- logging ----

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * Logs the message when log is true and also shows it as a toast when toast is true.
     */
    public static void logMessage(String message, boolean toast, boolean log) {
        if (log) {
            log(message);
        }
        showToast(message, false, toast);
    }

    // ---- dp to pixels ----

    public static int dipToPx(int dp) {
        Context context = AppInfo.getAppContext();
        float scale = context != null ? context.getResources().getDisplayMetrics().density : AppInfo.density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dipToPx(dp);
    }

    public static int dip2px(int dp) {
        return dipToPx(dp);
    }

    // ---- soft input ----

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Puts the cursor after the text the field already holds.
     */
    public static void initEditText(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    // ---- directories: each returns an existing directory's path, without a trailing '/' ----

    /**
     * Storage root for the app's files: its external files directory when external storage is
     * there, otherwise its internal files directory.
     */
    private static File storageRoot() {
        Context context = AppInfo.getAppContext();
        File root = null;
        try {
            root = context.getExternalFilesDir(null);
        } catch (Exception e) {
        }
        return root != null ? root : context.getFilesDir();
    }

    private static String subDir(File root, String name) {
        File dir = TextUtils.isEmpty(name) ? root : new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getStoragePath(String name) {
        return subDir(storageRoot(), name);
    }

    public static String getDirPath(String name) {
        return getStoragePath(name);
    }

    public static String getDirectoryPath(String name) {
        return getStoragePath(name);
    }

    public static String getStorageDir(String name) {
        return getStoragePath(name);
    }

    public static String getFileDir(String name) {
        return getStoragePath(name);
    }

    /**
     * The external cache directory when there is one, otherwise the internal cache directory.
     */
    public static String getCacheDirPath(String name) {
        Context context = AppInfo.getAppContext();
        File root = null;
        try {
            root = context.getExternalCacheDir();
        } catch (Exception e) {
        }
        return subDir(root != null ? root : context.getCacheDir(), name);
    }

    /**
     * Inside the app's private internal files directory.
     */
    public static String getDataDirectory(String name) {
        return subDir(AppInfo.getAppContext().getFilesDir(), name);
    }

    /**
     * Whether the storage the directories above point at can be written; they fall back to
     * internal storage when no external storage is mounted.
     */
    public static boolean isSdCardAvailable() {
        File root = storageRoot();
        return root != null && (root.isDirectory() || root.mkdirs()) && root.canWrite();
    }

    // ---- network ----

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(AppInfo.getAppContext());
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // ---- platform checks ----

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static boolean isSdkVersionAtLeast(int level) {
        return isSdkAtLeast(level);
    }

    public static boolean isApiLevelAtLeast(int level) {
        return isSdkAtLeast(level);
    }

    /**
     * Whether some installed activity answers the intent.
     */
    public static boolean isIntentAvailable(Intent intent) {
        Context context = AppInfo.getAppContext();
        return context != null && !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Crash logs go up only when uploads are not disabled (debug builds) and there is a network.
     */
    public static boolean canUploadCrashLog(Context context) {
        NetworkInfo info = activeNetwork(context);
        return !AppInfo.isCrashLogUploadDisabled() && info != null && info.isConnected();
    }
}
