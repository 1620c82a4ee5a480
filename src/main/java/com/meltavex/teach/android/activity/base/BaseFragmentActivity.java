/*
 * Base activity that passes back presses, key-down events and unhandled touches to at most one
 * registered listener of each kind, and falls back to the normal activity behaviour when no
 * listener is set or the listener declines. Each instance is pushed onto ActivityStack and
 * recorded as the current activity in onCreate, and removed from the stack in onDestroy. onCreate
 * also runs the forced upgrade check, unless the launch intent turns it off. onStop schedules a
 * delayed check that sets the app-wide background flag if the app is no longer in the foreground.
 * onStart cancels that check and, when the flag was set, clears it and refreshes user info and
 * talk configuration on a worker thread.
 */
package com.meltavex.teach.android.activity.base;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.upgrade.UpgradeManager;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.UserInfo;

public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Static, so every instance shares it; it holds the simple class name of whichever fragment
	 * attached last, from either fragment library, and is never cleared on detach.
	 */
	public static String currentFragmentName = "";
	
    public interface IOnBackPressedListener {
    	boolean onBackPressed();
    }

    public interface IOnKeyDownListener {
    	/**
    	 * 
    	 * @return true 表示消耗了本次KEY DOWN事件，Activity就不会再被通知了
    	 */
		boolean onKeyDown(int keyCode, KeyEvent event);
    }

    public interface IHideSoftInputInBlankAreaListener {
    	/**
    	 * 
    	 * @return true 当点击了空白区域时，将会隐藏键盘
    	 */
    	boolean shouldHideSoftInput();
    }

	/**
	 * One slot per kind: a later setter call replaces the earlier listener, and null means default
	 * handling.
	 */
	private IOnBackPressedListener onBackPressedListener = null;
	private IOnKeyDownListener onKeyDownListener = null;
	private IHideSoftInputInBlankAreaListener hideSoftInputListener = null;
	
	public void setHideSoftInputListener(final IHideSoftInputInBlankAreaListener listener) {
		hideSoftInputListener = listener;
	}

	public void setOnBackPressedListener(final IOnBackPressedListener listener) {
		this.onBackPressedListener = listener;
	}

	public void setOnKeyDownListener(final IOnKeyDownListener listener) {
		this.onKeyDownListener = listener;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onAttachFragment(final Fragment fragment) {
		super.onAttachFragment(fragment);
		currentFragmentName = fragment.getClass().getSimpleName();
	}
	
	@Override
	public void onAttachFragment(final android.support.v4.app.Fragment fragment) {
		super.onAttachFragment(fragment);
		currentFragmentName = fragment.getClass().getSimpleName();
	}
	
    @Override
    public void onBackPressed() {
    	// The listener is asked first; if it returns true the press is consumed and the default
    	// back handling in super is skipped.
    	if (onBackPressedListener == null || !onBackPressedListener.onBackPressed()) {
	    	super.onBackPressed();
    	}
    }

    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v("BaseFragmentActivity", getClass().getName() + " onCreate()");

		// Paired with the remove in onDestroy, so the stack holds only activities that have not
		// yet been destroyed.
		ActivityStack.getInstance().push(this);
		AppInfo.setCurrentActivity(this);

		// Fragment参数中可以关闭强制升级检查
		boolean checkForceUpgrade = true;
		// Extras are null when the activity was started without any. The flag is read only from
		// the Bundle nested under "arg_fragment_args", and a missing key at either level leaves
		// the check on; for example, {arg_fragment_args: {force_upgrade_flag: false}} skips it.
		final Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("arg_fragment_args")) {
			final Bundle fragmentArgs = extras.getBundle("arg_fragment_args");
			if (fragmentArgs != null && fragmentArgs.containsKey("force_upgrade_flag")) {
				checkForceUpgrade = fragmentArgs.getBoolean("force_upgrade_flag", true);
			}
		}
        if (checkForceUpgrade) {
			UpgradeManager.getInstance().checkForceUpgrade(this);
		}
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.v("BaseFragmentActivity", getClass().getName() + " onDestroy()");
		
		ActivityStack.getInstance().remove(this);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean ret = false;

		// If the listener is absent or returns false, the event goes on to the default activity
		// handling.
		if (onKeyDownListener != null) {
			ret = onKeyDownListener.onKeyDown(keyCode, event);
		}

		if (!ret) {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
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
		// Cancels only this instance's own pending check, since each instance has its own
		// idleCheckTask; checks posted by other activities still run and rely on the foreground
		// test.
		AppInfo.getHandler().removeCallbacks(idleCheckTask);
		// The flag is only ever set by idleCheckTask, so the first activity started after a real
		// trip to the background clears it and runs the refresh once.
		if (AppInfo.isInBackground()) {
			AppInfo.setInBackground(false);
			Log.v("BaseFragmentActivity", getClass().getName() + " 从后台恢复");

			// 从后台恢复
			(new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(final Void... params) {

					if (UserInfo.getInstance().isUserInfoStale()) {
						// Inside the anonymous task, getClass() resolves to the task class, not to
						// the activity.
						Log.v("BaseFragmentActivity", getClass().getName() + " updateUserProfile");

						UserInfo.getInstance().refreshUserInfo();
					}
					
					TalkConfig.getInstance().update();

					return null;
				}
				
			}).execute();
		}
	}
	
	Runnable idleCheckTask = new Runnable() {
		
		@Override
		public void run() {
			if (!Methods.isAppOnForeground(BaseFragmentActivity.this)) {
				AppInfo.setInBackground(true);
			}
		}
	};
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.v("BaseFragmentActivity", getClass().getName() + " onStop()");
		// The three-second delay gives a following activity time to come forward, so moving
		// between screens does not count as going to the background.
		AppInfo.getHandler().postDelayed(idleCheckTask, 3000);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// The activity's onTouchEvent receives only touches that no view consumed, so the keyboard
		// is hidden on taps in empty areas, and only when the listener asks for it.
		if (hideSoftInputListener != null && hideSoftInputListener.shouldHideSoftInput()) {
			// There may be no focused view, and then there is nothing to hide from.
			if (getCurrentFocus() != null) {
				AppMethods.hideSoftInput(getCurrentFocus());
			}
		}
		return super.onTouchEvent(ev);
	}
	
	/**
	 * These getters let a fragment check that it is still the registered listener before clearing
	 * a slot.
	 */
	public IOnBackPressedListener getOnBackPressedListener() {
		return onBackPressedListener;
	}

	public IOnKeyDownListener getOnKeyDownListener() {
		return onKeyDownListener;
	}

	public IHideSoftInputInBlankAreaListener getHideSoftInputListener() {
		return hideSoftInputListener;
	}
	
}
