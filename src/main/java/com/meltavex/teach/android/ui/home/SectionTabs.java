/*
 * Runs a three-tab header bar over a ViewPager through an underline indicator. After inflation it
 * finds the three tabs, their texts and the indicator, and marks the first tab selected. A tap
 * moves the indicator to that index. When the indicator reports a selected page, onPageSelected
 * updates the tabs' selected state and tells the host HomeActivity. setViewPager must be called
 * after inflation, since the indicator is found then, and it is what registers this class for page
 * callbacks.
 */
package com.meltavex.teach.android.ui.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.UnderLineIndicator;

import java.util.ArrayList;

/**
 * Page scroll callbacks are empty; only page selection and tab clicks do work.
 */
public class SectionTabs extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private RelativeLayout firstTab;
	private RelativeLayout secondTab;
	private RelativeLayout thirdTab;

	/**
	 * Index of the selected tab, 0 to 2. Both clicks and page selection write it.
	 */
	private int currentTab = 0;
	/**
	 * A quarter of the screen width in pixels, set in computeTabWidth.
	 */
	private int tabWidth;

	private ArrayList tabs;
	private TextView firstTabText;
	private TextView thirdTabText;
	private TextView secondTabText;

	private UnderLineIndicator indicator;
	/**
	 * Set through setHostActivity; until then page selections are not forwarded.
	 */
	private HomeActivity hostActivity;

	public SectionTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void notifyHostPageSelected(int index) {
		// A null host skips the callback, so pages can change before a host is set.
		if (hostActivity != null && hostActivity instanceof HomeActivity) {
				hostActivity.onTabSelected(index);
		}
	}

	/**
	 * Runs from onFinishInflate, when the child views exist for findViewById.
	 */
	private void initViews() {
		firstTab = (RelativeLayout)findViewById(R.id.first_tab);
		secondTab = (RelativeLayout)findViewById(R.id.second_tab);
		thirdTab = (RelativeLayout)findViewById(R.id.third_tab);
		// Tabs are added in order, so list index 0 to 2 matches page index.
		tabs = new ArrayList(4);
		tabs.add(firstTab);
		tabs.add(secondTab);
		tabs.add(thirdTab);

		firstTabText = (TextView)findViewById(R.id.first_tab_text);
		thirdTabText = (TextView)findViewById(R.id.third_tab_text);
		secondTabText = (TextView)findViewById(R.id.second_tab_text);

		indicator = (UnderLineIndicator)findViewById(R.id.indicator);

		computeTabWidth();

		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);

		// 默认为首页，首栏目选择

		firstTab.setSelected(true);
	}

	/**
	 * 设置tab的选择状态
	 * 
	 * @param currentTab
	 */
	private void setTabSelectedState(int currentTab) {
		// The loop assumes exactly three tabs. Selecting one deselects the other two, and an index
		// outside 0 to 2 deselects all three.
		this.currentTab = currentTab;
		for (int i = 0; i < 3; i++) {
			boolean isSelect = (i == currentTab) ? true : false;
			((RelativeLayout)tabs.get(i)).setSelected(isSelect);
		}
	}

	/**
	 * 计算每个tab占用的宽度
	 */
	private void computeTabWidth() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// For example, a 1080 px wide screen gives 270.
		tabWidth = Math.round(metrics.widthPixels / 4.0f);
	}

	@Override
	public void onClick(View v) {
		// Clicks only move the indicator. Tab highlighting changes when onPageSelected follows the
		// page change. Ids other than the three tabs are ignored.
		switch (v.getId()) {
			case R.id.first_tab :
				currentTab = 0;
				indicator.setCurrentItem(0);
				break;

			case R.id.second_tab :
				currentTab = 1;
				indicator.setCurrentItem(1);
				break;

			case R.id.third_tab :
				currentTab = 2;
				indicator.setCurrentItem(2);
				break;
		}
	}

	/**
	 * Setup waits for inflation to finish so the tab children are present.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Updates the highlight first, then notifies the host with the same index.
	 */
	@Override
	public void onPageSelected(int position) {
		setTabSelectedState(position);
		notifyHostPageSelected(position);
	}

	public void setHostActivity(HomeActivity activity) {
		hostActivity = activity;
	}

	/**
	 * Must follow inflation, since the indicator is looked up in initViews. Page changes reach
	 * onPageSelected only after this call.
	 */
	public void setViewPager(ViewPager vp) {
		indicator.setViewPager(vp);
		indicator.setOnPageChangeListener(this);
	}
}
