/*
 * Two-tab header for the appointment screen that keeps tab highlighting in step with a ViewPager
 * through an UnderLineIndicator. Tab clicks and setSkipPage ask the indicator to switch pages.
 * Once setViewPager has registered this view as the indicator's listener, page changes come back
 * through onPageSelected, which highlights the matching tab and tells the registered
 * MyAppointmentFragment. Child views are looked up in onFinishInflate, so the inflated layout must
 * contain tab_0, tab_1, their text views and tab_indicator_controller.
 */
package com.meltavex.teach.android.fragment.courses;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.FragmentTabAdapter;
import com.meltavex.teach.android.fragment.UnderLineIndicator;

import java.util.ArrayList;

/** 主要用于约课记录界面的两个section控件. */
public class AppointmentSectionTabs extends RelativeLayout implements 
    ViewPager.OnPageChangeListener, View.OnClickListener {

  /** 第一个tab. */
  private RelativeLayout firstTab;


  /** 第二个tab. */
  private RelativeLayout secondTab;

  /** 两个选项的view. */
  private ArrayList<RelativeLayout> tabViews;


  /** 第一个选项文字. */
  private TextView firstTabText;


  /** 第二个选项文字. */
  private TextView secondTabText;


  /** 底部下划线. */
  private UnderLineIndicator indicator;

  /** fragment适配器. 由外界传入. */
  private FragmentTabAdapter fragmentAdapter;


  /** 我的约课fragment. */
  private MyAppointmentFragment appointmentFragment;


  public AppointmentSectionTabs(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Tab切换, fragment中代理处理一些事件.
   * 
   * @param clickedTab
   */
  private void notifyFragmentPage(int clickedTab) {
    // Does nothing until setMyAppointmentFragment has supplied a fragment.
    if (appointmentFragment != null && appointmentFragment instanceof MyAppointmentFragment) {
      appointmentFragment.onTabChanged(clickedTab);
    }
  }

  private void initViews() {
    // Runs from onFinishInflate, and the first tab starts selected before any page event arrives.
    firstTab = (RelativeLayout) findViewById(R.id.tab_0);
    secondTab = (RelativeLayout) findViewById(R.id.tab_1);
    tabViews = new ArrayList<RelativeLayout>(2);
    tabViews.add(firstTab);
    tabViews.add(secondTab);
    firstTabText = (TextView) findViewById(R.id.tab_0_text);
    secondTabText = (TextView) findViewById(R.id.tab_1_text);
    indicator = (UnderLineIndicator) findViewById(R.id.tab_indicator_controller);
    firstTab.setOnClickListener(this);
    secondTab.setOnClickListener(this);
    firstTab.setSelected(true);
  }

  /**
   * 设置tab的选中状态.
   * 
   * @param selectedIndex
   */
  private void setTabSelectedState(int selectedIndex) {
    // Assumes exactly two tabs: index 0 or 1 selects one tab and clears the other, and any other
    // index clears both.
    for (int i = 0; i < 2; ++i) {
      boolean selected = (i == selectedIndex);
      tabViews.get(i).setSelected(selected);
    }

  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // 设置tab选中状态.
    setTabSelectedState(position);
    // 切换fragment
    notifyFragmentPage(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tab_0:
        // The click only moves the indicator; highlighting and the fragment notice are done in
        // onPageSelected.
        indicator.setCurrentItem(0);
        break;
      case R.id.tab_1:
        indicator.setCurrentItem(1);
        break;
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  /**
   * 设置适配器.
   * 
   * @param adapter
   */
  public void setFragmentAdapter(FragmentTabAdapter adapter) {
    this.fragmentAdapter = adapter;
  }


  /**
   * 设置我的约课fragment.
   * 
   * @param fragment
   */
  public void setMyAppointmentFragment(MyAppointmentFragment fragment) {
    appointmentFragment = fragment;
  }

  /**
   * 跳转页面.
   * 
   * @param skipPage
   */
  public void setSkipPage(int skipPage) {
    // Pages outside 0 and 1 are ignored.
    if (skipPage >= 0 && skipPage <= 1) {
      indicator.setCurrentItem(skipPage);
    }
  }

  /**
   * 设置可否点击.
   * 
   * @param clickable
   */
  public void setTabClickable(boolean clickable) {
    // Turning clicks off only blocks tab taps, and setSkipPage can still change the page.
    firstTab.setClickable(clickable);
    secondTab.setClickable(clickable);
  }

  
  /**
   * 设置viewpager.
   * 
   * @param viewPager
   */
  public void setViewPager(ViewPager viewPager) {
    // indicator is assigned only in onFinishInflate, so this must be called after inflation.
    indicator.setViewPager(viewPager);
    indicator.setOnPageChangeListener(this);
  }

}
