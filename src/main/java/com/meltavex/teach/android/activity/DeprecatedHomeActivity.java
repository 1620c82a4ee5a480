/*
 * Hosts a three-page ViewPager (MainFragment, NewAppointmentFragment, MineFragment) tied to a
 * SectionTabs strip, and lets callers pick the visible page through the launching intent. onCreate
 * builds the pager before reading the intent, because selectTab needs mPager; onNewIntent reuses
 * the same selection path when the running activity receives a new intent.
 */
package com.meltavex.teach.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.base.BaseFragmentActivity;
import com.meltavex.teach.android.fragment.FragmentTabAdapter;
import com.meltavex.teach.android.fragment.MainFragment;
import com.meltavex.teach.android.fragment.MineFragment;
import com.meltavex.teach.android.fragment.SectionTabs;
import com.meltavex.teach.android.fragment.courses.NewAppointmentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主Activity，用于显示应用主界面
 */
@Deprecated
public class DeprecatedHomeActivity extends BaseFragmentActivity {

	public static interface HOME_TAB {
		/**
		 * Used both as the fragment list capacity and as the offscreen page limit, so it matches
		 * the three fragments added in initViews.
		 */
		public static final int COUNT = 3;
	}

	private SectionTabs sectionTabs;
	private ViewPager mPager;

	private FragmentTabAdapter tabAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tab_pager);
		initViews();
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if (intent != null) {
			// -1 stands for no selection, so a missing bundle, a missing key or any negative value
			// leaves the current page as it is.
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
		sectionTabs = (SectionTabs) findViewById(R.id.sectionTabs);
		mPager = (ViewPager) findViewById(R.id.pager);
		// A limit of COUNT keeps every one of the three pages created while the user switches
		// between them.
		mPager.setOffscreenPageLimit(HOME_TAB.COUNT);

		List<Fragment> fragments = new ArrayList<Fragment>(HOME_TAB.COUNT);
		fragments.add(new MainFragment());
		fragments.add(new NewAppointmentFragment());
		fragments.add(new MineFragment());

		tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);

		mPager.setAdapter(tabAdapter);
		sectionTabs.setViewPager(mPager);
		sectionTabs.setHostActivity(this);
	}

	final void selectTab(int index) {
		// Passing false jumps straight to the page without the scroll animation.
		mPager.setCurrentItem(index, false);
	}

	public void onTabChanged(int index) {

	}

	@Override
	public void onBackPressed() {
		// With false this succeeds only when the activity is the root of its task; otherwise the
		// normal back handling closes it.
		boolean result = moveTaskToBack(false);
		if (!result) {
			super.onBackPressed();
		} else {
			// After the task is sent to the background, the pager is reset to the first page 500
			// ms later, so a later return shows page 0.
			AppInfo.getUiHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					selectTab(0);
				}
			}, 500);
		}
	}
}
