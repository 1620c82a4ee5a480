/*
 * Draws a three-tab bar over a ViewPager and keeps the highlighted tab and the host activity in
 * step with the current page. After inflation, initViews finds the tab containers, the labels and
 * the underline indicator. setViewPager then hands the pager to the indicator and registers this
 * view as its page-change listener. A tap only asks the indicator for a page; the highlight and
 * the host notification follow when onPageSelected arrives.
 */
package com.meltavex.teach.android.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.DeprecatedHomeActivity;

import java.util.ArrayList;

/**
 * 主界面的标签栏
 */
public class SectionTabs extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private RelativeLayout tab1Layout;
    private RelativeLayout tab2Layout;
    private RelativeLayout tab3Layout;
    private UnderLineIndicator indicator;
    /**
     * Index of the last chosen tab, set both by taps and by page selection. It starts at 0 to
     * match the initial highlight on the first tab.
     */
    private int selectedIndex=0;
    /**
     * A quarter of the screen width in pixels, rounded; for example, a width of 1080 gives 270.
     */
    private int tabWidth ;
    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab3Text;
    private DeprecatedHomeActivity hostActivity;
    /**
     * Tab containers in page order; setTabSelectedState reads entries 0 to 2.
     */
    private ArrayList tabLayouts;

    public SectionTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires onFinishInflate to have run, because indicator is only assigned there; before that,
     * this call throws a NullPointerException.
     */
    public void setViewPager(ViewPager viewPager) {
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
    }

    public void setHostActivity(DeprecatedHomeActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    private void notifyHostPage(int pos) {
        // Nothing is reported until setHostActivity has supplied an activity.
        if (hostActivity != null && hostActivity instanceof DeprecatedHomeActivity) {
            hostActivity.onTabChanged(pos);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 文字容器
        tab1Layout=(RelativeLayout) this.findViewById(R.id.tab1_layout);
        tab2Layout=(RelativeLayout) this.findViewById(R.id.tab2_layout);
        tab3Layout=(RelativeLayout) this.findViewById(R.id.tab3_layout);

        tabLayouts = new ArrayList(4);
        tabLayouts.add(tab1Layout);
        tabLayouts.add(tab2Layout);
        tabLayouts.add(tab3Layout);
        // 标签文字
        tab1Text = (TextView) this.findViewById(R.id.tab1_text);
        tab3Text = (TextView) this.findViewById(R.id.tab3_text);
        tab2Text = (TextView) this.findViewById(R.id.tab2_text);
        // 下划线
        indicator = (UnderLineIndicator)this.findViewById(R.id.indicator);
        initTabWidth();

        // 绑定标签切换事件
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        // The first tab starts highlighted before any page event arrives.
        tab1Layout.setSelected(true);
    }

    /**
     * 获取Tab栏的宽度
     */
    private void initTabWidth(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;
        tabWidth = Math.round(windowWidth/4.0f);
    }


    /**
     * 设置标签选中状态
     */
    private void setTabSelectedState(int position) {
        this.selectedIndex = position;
        // Exactly one of the three containers ends up selected. A position outside 0 to 2 clears
        // all of them.
        for (int i = 0; i < 3; i++) {
            ((RelativeLayout) tabLayouts.get(i)).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap only records the index and moves the indicator; the highlight changes later, in
        // onPageSelected.
        switch (v.getId()) {
            case R.id.tab1_layout:
                selectedIndex=0;
                indicator.setCurrentItem(0);
                break;
            case R.id.tab2_layout:
                selectedIndex=1;
                indicator.setCurrentItem(1);
                break;
            case R.id.tab3_layout:
                selectedIndex=2;
                indicator.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page selection, whether from a swipe or a tap, updates the highlight first and then
        // tells the host activity.
        setTabSelectedState(position);
        notifyHostPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
