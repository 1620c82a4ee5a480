/*
 * Base activity for the app's screens. On create it joins the shared ActivityStack, becomes
 * AppInfo's current activity and runs an upgrade check unless the launch intent's fragment args
 * turn it off; on destroy it leaves the stack. Back presses, key downs and touches no view
 * consumed are offered first to at most one listener of each kind, usually a SmartFragment, before
 * default handling. Background tracking pairs onStop and onStart: onStop posts backgroundTask
 * after 3000 ms. onStart cancels it and, if the app was already flagged as backgrounded, clears
 * the flag and runs the refresh task.
 */
package com.meltavex.teach.android.ui.base;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.utils.upgrade.UpgradeManager;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Shared by all activities: the simple class name of the last fragment attached anywhere,
     * through either attach callback; empty until the first attach.
     */
    public static String lastFragmentName = "";

    /**
     * Each listener slot holds one object; setting a new one replaces the previous one, and null
     * turns the hook off.
     */
    private BaseFragmentActivity$IOnBackPressedListener onBackPressedListener = null;

    private BaseFragmentActivity$IOnKeyDownListener onKeyDownListener = null;

    private BaseFragmentActivity$IHideSoftInputInBlankAreaListener hideSoftInputListener = null;

    public void setHideSoftInputListener(
            BaseFragmentActivity$IHideSoftInputInBlankAreaListener hideSoftInputListener) {
        this.hideSoftInputListener = hideSoftInputListener;
    }

    public void setOnBackPressedListener(BaseFragmentActivity$IOnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    public void setOnKeyDownListener(BaseFragmentActivity$IOnKeyDownListener onKeyDownListener) {
        this.onKeyDownListener = onKeyDownListener;
    }

    @TargetApi(11)
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        BaseFragmentActivity.lastFragmentName = fragment.getClass().getSimpleName();
    }

    @Override
    public void onAttachFragment(android.support.v4.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        BaseFragmentActivity.lastFragmentName = fragment.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // A listener returning true consumes the press; with no listener, or one returning false,
        // the default back handling runs.
        if(onBackPressedListener == null || onBackPressedListener.onBackPressed() == false)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so the check runs unless the flag is present and false. Example:
        // extras arg_fragment_args = {force_upgrade_flag: false} skips it, while a missing bundle
        // or a missing key keeps the check.
        boolean needToUpgrade = true;
        Log.v("BaseFragmentActivity", getClass().getName() + " onCreate()");
        ActivityStack.getInstance().add(this);
        AppInfo.setCurrentActivity(this);

        Bundle extras = getIntent().getExtras();
        if(extras != null && extras.containsKey("arg_fragment_args")) {
            Bundle fragmentArgs = extras.getBundle("arg_fragment_args");
            if(fragmentArgs != null
                    && fragmentArgs.containsKey("force_upgrade_flag")) {
                needToUpgrade = fragmentArgs.getBoolean("force_upgrade_flag", true);
            }
        }

        if (needToUpgrade) {
            UpgradeManager.getInstance().checkUpgrade(BaseFragmentActivity.this, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("BaseFragmentActivity", getClass().getName() + " onDestroy()");
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(onKeyDownListener != null && onKeyDownListener.onKeyDown(keyCode, event))
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v("BaseFragmentActivity", getClass().getName() + " onNewIntent()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v("BaseFragmentActivity", getClass().getName() + " onPause()");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("BaseFragmentActivity", getClass().getName() + " onRestoreInstanceState()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("BaseFragmentActivity", getClass().getName() + " onResume()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.v("BaseFragmentActivity", getClass().getName() + " onSaveInstanceState()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v("BaseFragmentActivity", getClass().getName() + " onStart()");

        // Cancels only this instance's pending backgroundTask, which its own earlier onStop
        // posted.
        AppInfo.getHandler().removeCallbacks(backgroundTask);

        if(AppInfo.isInBackground()) {
            AppInfo.setInBackground(false);
            Log.v("BaseFragmentActivity", getClass().getName() + " 从后台恢复");
            new BaseFragmentActivity$2(this).execute();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v("BaseFragmentActivity", getClass().getName() + " onStop()");

        // The task checks foreground state only after 3 s, so a stop caused by switching between
        // screens does not mark the app as backgrounded.
        AppInfo.getHandler().postDelayed(backgroundTask, 3000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the keyboard only when the listener asks and some view has focus; super always
        // runs, so the event keeps its default handling.
        if(hideSoftInputListener != null && hideSoftInputListener.shouldHideSoftInput()) {
            if(getCurrentFocus() != null)
                AppMethods.hideSoftInput(getCurrentFocus());
        }

        return super.onTouchEvent(event);
    }

    /**
     * Built once per instance at construction, so onStart removes the same object that onStop
     * posted.
     */
    Runnable backgroundTask = new BaseFragmentActivity$1(this);

    /**
     * These getters let SmartFragment clear a slot only while it still owns it.
     */
    public BaseFragmentActivity$IOnBackPressedListener getOnBackPressedListener() {
        return onBackPressedListener;
    }

    public BaseFragmentActivity$IOnKeyDownListener getOnKeyDownListener() {
        return onKeyDownListener;
    }

    public BaseFragmentActivity$IHideSoftInputInBlankAreaListener getHideSoftInputListener() {
        return hideSoftInputListener;
    }

}
