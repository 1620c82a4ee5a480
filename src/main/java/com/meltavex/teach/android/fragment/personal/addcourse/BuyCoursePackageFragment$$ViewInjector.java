/*
 * Binds BuyCoursePackageFragment's views from a layout into its package-visible fields and wires
 * three of them to its handlers: item clicks on the course list, and clicks on the buy button and
 * on the show-all tip. inject must run after the layout exists and before the fragment touches
 * those fields, and reset sets all seven fields back to null.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.InScrollListView;

public class BuyCoursePackageFragment$$ViewInjector
{

    /**
     * Every lookup uses findRequiredView, which fails with an error quoting the given description
     * when source has no view with that id, so a layout missing any of these views stops injection
     * at that point. target is final because the listeners below capture it.
     */
    public static void inject(ButterKnife.Finder finder, final BuyCoursePackageFragment target, Object source)
    {
        target.mTitleBar = (TitleBar)finder.findRequiredView(source, 2131230850, "field 'mTitleBar'");
        View view1 = finder.findRequiredView(source, 2131231058, "field 'mCourseList' and method 'onCourseItemClick'");
        target.mCourseList = (InScrollListView)view1;
        ((AdapterView)view1).setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView adapterview, View view, int i, long l)
            {
                target.onCourseItemClick(adapterview, view, i, l);
            }
        });
        View view2 = finder.findRequiredView(source, 2131231024, "field 'mBuyCourse' and method 'goToCoursePackageFragment'");
        target.mBuyCourse = (Button)view2;
        // DebouncingOnClickListener lets one click through and drops further clicks that arrive
        // before it resets, so a fast double tap runs goToCoursePackageFragment once.
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.goToCoursePackageFragment();
            }
        });
        View view3 = finder.findRequiredView(source, 2131231059, "field 'mShowAllCourseTip' and method 'showAllCourse'");
        target.mShowAllCourseTip = (LinearLayout)view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.showAllCourse();
            }
        });
        target.mCourseListSeparator = finder.findRequiredView(source, 2131231057, "field 'mCourseListSeparator'");
        target.mEmptyView = (LinearLayout)finder.findRequiredView(source, 2131230998, "field 'mEmptyView'");
        target.mMainLayout = (ScrollView)finder.findRequiredView(source, 2131231056, "field 'mMainLayout'");
    }

    /**
     * Only the fields are cleared; the listeners set by inject stay on the views.
     */
    public static void reset(BuyCoursePackageFragment target)
    {
        target.mTitleBar = null;
        target.mCourseList = null;
        target.mBuyCourse = null;
        target.mShowAllCourseTip = null;
        target.mCourseListSeparator = null;
        target.mEmptyView = null;
        target.mMainLayout = null;
    }
}
