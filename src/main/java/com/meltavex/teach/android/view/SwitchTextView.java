/*
 * Two-tab text switch that inflates left and right TextViews plus an indicator, and wires their
 * clicks to selectLeftTab and selectRightTab. Choosing a tab that is not already current updates
 * selectedIndex, marks only that tab selected, swaps the indicator background and then notifies
 * the OnTabChangedListener. The left tab starts selected without any callback. An optional
 * intercept listener decides whether touches are taken from the children.
 */
package com.meltavex.teach.android.view;

import android.util.AttributeSet;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.teach.android.R;

import java.util.ArrayList;

public class SwitchTextView extends LinearLayout {
	public SwitchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// mTabs must exist before init adds the two tabs to it.
		this.mTabs = new ArrayList(2);
		init();
	}


	protected LinearLayout tabIndicator;
	protected TextView tabLeft;
	protected TextView tabRight;
	private ArrayList mTabs;
	/**
	 * Stays -1 until init sets 0; afterwards 0 means left and 1 means right.
	 */
	private int selectedIndex = -1;

	private SwitchTextView$OnTabChangedListener onTabChangedListener;
	private SwitchTextView$onIsInterceptTouchListener onIsInterceptTouchListener;

	public SwitchTextView(Context context) {
		super(context);
		this.mTabs = new ArrayList(2);
		init();
	}

	final void selectLeftTab() {
		// Clicking the current tab again does nothing, so the listener fires only on a real
		// change.
		if (selectedIndex != 0) {
			selectedIndex = 0;
			updateTabState(0);
			if (onTabChangedListener != null) {
				onTabChangedListener.onTabChanged(0);
			}
		}
	}

	final void selectRightTab() {
		 if(1 == selectedIndex){
		 }
		 if(1 != selectedIndex){
		 selectedIndex = 1;
		updateTabState(1);
		if (onTabChangedListener != null) {
			onTabChangedListener.onTabChanged(1);
		}
		 }
	}

	private void updateTabState(int selected) {
		// Positions in mTabs match tab indexes, so only the chosen tab reports selected.
		for (int i = 0; i < mTabs.size(); i++) {
			View tab = (View) mTabs.get(i);
			tab.setSelected(i == selected);
		}
		if (selected == 0) {
			tabIndicator.setBackgroundResource(R.drawable.tab1selector_left);
		} else {
			tabIndicator.setBackgroundResource(R.drawable.tab2selector_right);
		}

	}

	private void init() {
		inflate(getContext(), R.layout.old_switch_tabcontainer, this);
		tabLeft = (TextView) findViewById(R.id.left);
		tabRight = (TextView) findViewById(R.id.right);
		tabIndicator = (LinearLayout)findViewById(R.id.indicator);
		tabLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectLeftTab();
			}
		});
		tabRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectRightTab();
			}
		});
		// The start state is set directly rather than through updateTabState, so the indicator
		// keeps the background the layout gave it.
		tabLeft.setSelected(true);
		selectedIndex = 0;
		mTabs.add(tabLeft);
		mTabs.add(tabRight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When a listener is set, its answer alone decides interception for every event, including
		// the first down.
		if (onIsInterceptTouchListener != null) {
			return onIsInterceptTouchListener.isIntercept();
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	public void setOnIsInterceptTouchListener(
			SwitchTextView$onIsInterceptTouchListener onIsInterceptTouchListener) {
		this.onIsInterceptTouchListener = onIsInterceptTouchListener;
	}

	public void setOnTabChangedListener(
			SwitchTextView$OnTabChangedListener onTabChangedListener) {
		this.onTabChangedListener = onTabChangedListener;
	}

}
