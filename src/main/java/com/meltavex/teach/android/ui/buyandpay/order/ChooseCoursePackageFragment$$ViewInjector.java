/*
 * Binds ChooseCoursePackageFragment's title bar and package list by resource id, casting each into
 * its field; reset nulls both fields so the fragment holds no references to views that are gone.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class ChooseCoursePackageFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ChooseCoursePackageFragment target, Object source) {
        target.mTitleBar = ((TitleBar) finder.findRequiredView(source, 2131230850, "field \'mTitleBar\'"));
        target.mCoursePackageList = ((ListView) finder.findRequiredView(source, 2131231121, "field \'mCoursePackageList\'"));
    }

    public static void reset(ChooseCoursePackageFragment target) {
        target.mTitleBar = null;
        target.mCoursePackageList = null;
    }
}
