/*
 * Provides a two-tab strip for the order pager: a tab click moves an underline indicator, and the
 * indicator, once given a pager, reports page selection back here. onFinishInflate finds both tab
 * layouts and the indicator among this view's children, so setViewPager, setSkipPage, onClick and
 * setTabClickable work only after inflation. Each page selection marks the matching tab as
 * selected and passes the index to the MyOrderFragment given by setFragment.
 */
package com.meltavex.teach.android.ui.orders;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.FragmentTabAdapter;
import com.meltavex.teach.android.ui.UnderLineIndicator;

import java.util.ArrayList;

public class OrderSectionTabs extends RelativeLayout implements ViewPager.OnPageChangeListener, android.view.View.OnClickListener {
    /**
     * The tabViews order, normal then trial, maps to page indexes 0 and 1.
     */
    private static final int NUM_TABS = 2;

    private RelativeLayout normalTab;
    private RelativeLayout trialTab;

    private ArrayList<RelativeLayout> tabViews;

    private FragmentTabAdapter fragmentAdapter;

    private UnderLineIndicator indicator;

    private MyOrderFragment fragment;

    /**
     * Until setFragment is called, page changes only update the tab selection state.
     */
    private void notifyFragmentTab(int position) {
        if (fragment != null && fragment instanceof MyOrderFragment) {
            fragment.onTabSelected(position);
        }
    }

    private void initViews() {
        normalTab = (RelativeLayout) findViewById(R.id.rl_normal_course_order);
        trialTab = (RelativeLayout) findViewById(R.id.rl_trial_course);
        tabViews = new ArrayList<RelativeLayout>(NUM_TABS);

        tabViews.add(normalTab);
        tabViews.add(trialTab);

        indicator = (UnderLineIndicator) findViewById(R.id.underline_indicator);

        normalTab.setOnClickListener(this);
        trialTab.setOnClickListener(this);

        // The normal tab starts selected so the strip matches page 0 before any page event
        // arrives.
        normalTab.setSelected(true);
    }

    public OrderSectionTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: position 1 deselects the normal tab and selects the trial tab.
     */
    private void setTabSelectedState(int position) {
        for (int index = 0; index < NUM_TABS; index++) {
            tabViews.get(index).setSelected(index == position);
        }
    }

    @Override
    public void onClick(View view) {
        // A click only moves the indicator; the selected state of each tab follows later from
        // onPageSelected.
        switch (view.getId()) {
            case R.id.rl_normal_course_order:
                indicator.setCurrentItem(0);
                break;
            case R.id.rl_trial_course:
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
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setTabSelectedState(position);
        notifyFragmentTab(position);
    }

    public void setFragment(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    public void setFragmentAdapter(FragmentTabAdapter adapter) {
        this.fragmentAdapter = adapter;
    }

    /**
     * @param index
     * 当前页(0/1)
     */
    public void setSkipPage(int index) {
        // Only 0 and 1 are accepted; any other index is ignored.
        if (index >= 0 && index <= 1) {
            indicator.setCurrentItem(index);
        }
    }

    /**
     * The fragment turns both tabs off while the login prompt is shown.
     */
    public void setTabClickable(boolean clickable){
    	normalTab.setClickable(clickable);
    	trialTab.setClickable(clickable);
    }

    /**
     * Registers this view on the indicator, so pager changes reach onPageSelected here.
     */
    public void setViewPager(ViewPager pager) {
        indicator.setViewPager(pager);
        this.indicator.setOnPageChangeListener(this);
    }

}
