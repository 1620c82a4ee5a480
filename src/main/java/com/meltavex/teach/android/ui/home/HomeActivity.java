package com.meltavex.teach.android.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseFragmentActivity;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.chat.SessionFragment;
import com.meltavex.teach.android.ui.courses.NewAppointmentFragment;
import com.meltavex.teach.android.ui.orders.MyOrderFragment;
import com.meltavex.teach.android.ui.web.WebFragment;
import com.meltavex.teach.android.utils.SettingManager;

/**
 * The home screen: the five tabs with a tab bar under them. Tab indexes as callers use them:
 * 0 home feed, 1 messages (chat sessions), 2 appointments, 3 orders, 4 mine. All tabs stay alive
 * and the others are detached, so a tab builds its view again and resumes when it is shown. They
 * are not pages of a fragment pager: the orders tab holds a pager
 * of fragments on the same FragmentManager, whose update would then run inside the outer one.
 */
public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener {

	public static interface HOME_TAB {
		public static final int COUNT = 5;
	}

	/**
	 * Arguments for the tab opened by startWithTab (e.g. "tab_index" for orders, "isTeacher" for
	 * home); the tab's fragment reads them on resume and clears them.
	 */
	public static Bundle subFragmentArgs = null;

	/** Set before opening tab 2 from a message; the appointments tab then opens in calendar mode and clears it. */
	private static boolean homeVisible = false;

	/** The page MainFragment.onForceLogin wanted; opened once the registration it started succeeds. */
	public String webUrl = null;

	private static final int[] TAB_VIEW_IDS = { R.id.home_tab_home, R.id.home_tab_messages,
			R.id.home_tab_appointments, R.id.home_tab_orders, R.id.home_tab_mine };

	private View redDot;
	private int currentTab = 0;

	/** A push for the message center arrived (OfflinePushMessageAction): show the dot on the messages tab. */
	private BroadcastReceiver redReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (currentTab != 1) {
				redDot.setVisibility(View.VISIBLE);
			}
		}
	};

	public static void start(Context context) {
		context.startActivity(createIntent(context));
	}

	public static void startWithTab(Context context, int tab, Bundle args) {
		subFragmentArgs = args;
		Intent intent = createIntent(context);
		Bundle activityArgs = new Bundle();
		activityArgs.putInt("arg_select_tab", tab);
		intent.putExtra("arg_activity_args", activityArgs);
		context.startActivity(intent);
	}

	/**
	 * Clears the task and opens a new home screen on the tab, so every tab is built again (after
	 * logout).
	 */
	public static void restartWithTab(Context context, int tab) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Bundle activityArgs = new Bundle();
		activityArgs.putInt("arg_select_tab", tab);
		intent.putExtra("arg_activity_args", activityArgs);
		context.startActivity(intent);
	}

	private static Intent createIntent(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public static void setHomeVisible(boolean visible) {
		homeVisible = visible;
	}

	public static boolean isHomeVisible() {
		return homeVisible;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_home);
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("arg_select_tab", 0);
		}
		initViews();
		registerReceiver(redReceiver, new IntentFilter("update_main_tab_red"));
		handleIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(redReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/**
	 * The tab index is read from "arg_select_tab" inside the "arg_activity_args" bundle. A missing
	 * bundle or a negative index leaves the current tab unchanged.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			int selectTab = -1;
			Bundle args = intent.getBundleExtra("arg_activity_args");
			if (args != null) {
				selectTab = args.getInt("arg_select_tab", -1);
			}

			if (selectTab >= 0) {
				selectTab(selectTab);
			}
		}
	}

	private void initViews() {
		redDot = findViewById(R.id.home_tab_red);
		// Restored tabs come back from the saved state; the others are added now.
		Fragment[] tabs = { new MainFragment(), new SessionFragment(), new NewAppointmentFragment(),
				new MyOrderFragment(), new MineFragment() };
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < HOME_TAB.COUNT; i++) {
			if (fm.findFragmentByTag(tabTag(i)) == null) {
				ft.add(R.id.home_content, tabs[i], tabTag(i));
				if (i != currentTab) {
					ft.detach(tabs[i]);
				}
			}
		}
		ft.commit();
		fm.executePendingTransactions();
		for (int id : TAB_VIEW_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		onTabSelected(currentTab);
	}

	private static String tabTag(int index) {
		return "home_tab_" + index;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("arg_select_tab", currentTab);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
			if (v.getId() == TAB_VIEW_IDS[i]) {
				selectTab(i);
			}
		}
	}

	public void selectTab(int index) {
		if (index >= 0 && index < HOME_TAB.COUNT) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			for (int i = 0; i < HOME_TAB.COUNT; i++) {
				Fragment tab = fm.findFragmentByTag(tabTag(i));
				if (tab != null && i == index) {
					ft.attach(tab);
				} else if (tab != null) {
					ft.detach(tab);
				}
			}
			ft.commitAllowingStateLoss();
			onTabSelected(index);
		}
	}

	/** Called for each tab change, by selectTab and by SectionTabs. */
	public void onTabSelected(int index) {
		currentTab = index;
		for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
			findViewById(TAB_VIEW_IDS[i]).setSelected(i == index);
		}
		// Opening the messages tab counts as reading the message center.
		if (index == 1) {
			redDot.setVisibility(View.GONE);
			SettingManager.getInstance().setMessageCenterRedFlag(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MainFragment.onForceLogin sends a guest to registration first (request 0xffab).
		if (requestCode == 0xffab && resultCode == RESULT_OK && !TextUtils.isEmpty(webUrl)) {
			Bundle args = new Bundle();
			args.putString("args_string_url", webUrl);
			TerminalActivity.start(this, WebFragment.class, args);
			webUrl = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back sends the task to the background instead of finishing. Only when that fails does
		// the default back handling run.
		boolean result = moveTaskToBack(false);
		if (!result) {
			super.onBackPressed();
		} else {
			// After 500 ms the first tab is selected, so the app reopens on it.
			AppInfo.getUiHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					selectTab(0);
				}
			}, 500);
		}
	}
}
