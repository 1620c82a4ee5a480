/*
 * Two-tab header that stays in step with a ViewPager through an UnderLineIndicator. A tab click
 * moves the indicator to page 0 or 1. The indicator reports page changes back to onPageSelected,
 * which marks the matching tab selected and passes the index to MyAppointmentFragment. Child views
 * are looked up in onFinishInflate, so setViewPager, setSkipPage and setTabClickable work only
 * after inflation.
 */
package com.meltavex.teach.android.ui.courses;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.FragmentTabAdapter;
import com.meltavex.teach.android.ui.UnderLineIndicator;

import java.util.ArrayList;

public class AppointmentSectionTabs extends RelativeLayout
		implements
			OnPageChangeListener,
			OnClickListener {
	
	private RelativeLayout firstTab;
	private RelativeLayout secondTab;
	private ArrayList tabs;
	private TextView firstTabText;
	private TextView secondTabText;
	
	private UnderLineIndicator indicator;
	private FragmentTabAdapter tabAdapter;
	private MyAppointmentFragment appointmentFragment;
	
	
	public AppointmentSectionTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	
	
	
	/**
	 * Does nothing until setMyAppointmentFragment has supplied a fragment.
	 */
	private void notifyPageSelected(int index){
		if (appointmentFragment != null && appointmentFragment instanceof MyAppointmentFragment) {
			appointmentFragment.onTabSelected(index);
		}
	}
	
	private void initViews() {
		firstTab = (RelativeLayout) findViewById(R.id.tab_first_container);
		secondTab = (RelativeLayout) findViewById(R.id.tab_second_container);
		
		tabs = new ArrayList(2);
		tabs.add(firstTab);
		tabs.add(secondTab);
		
		firstTabText = (TextView) findViewById(R.id.tab_first_text);
		secondTabText = (TextView) findViewById(R.id.tab_second_text);
		indicator = (UnderLineIndicator) findViewById(R.id.fragment_tabs_indicator);
		
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		// The first tab starts selected before any page event arrives.
		firstTab.setSelected(true);
	}
	
	/**
	 * Selects only the tab at position: 1 clears the first tab and selects the second.
	 */
	private void setTabSelectedState(int position) {
		for (int i = 0; i < tabs.size(); i++) {
			boolean isSelected = (i == position);
			RelativeLayout tab = (RelativeLayout) tabs.get(i);
			tab.setSelected(isSelected);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_first_container :
				indicator.setCurrentItem(0);
				break;
			case R.id.tab_second_container :
				indicator.setCurrentItem(1);
				break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		setTabSelectedState(position);
		notifyPageSelected(position);
	}
	
	public void setFragmentAdapter(FragmentTabAdapter adapter) {
		tabAdapter = adapter;
	}
	
	public void setMyAppointmentFragment(MyAppointmentFragment f) {
		appointmentFragment = f;
	}
	
	/**
	 * Ignores pages outside 0..1, such as 2 or -1.
	 */
	public void setSkipPage(int page){
		if (page < 0 || page > 1) {
			return;
		}
		indicator.setCurrentItem(page);
	}
	
	public void setTabClickable(boolean enable) {
		firstTab.setClickable(enable);
		secondTab.setClickable(enable);
	}
	
	/**
	 * Registers this view as the page listener, so tab state follows swipes as well as clicks.
	 */
	public void setViewPager(ViewPager pager) {
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(this);
	}
	
	
	
	

}
