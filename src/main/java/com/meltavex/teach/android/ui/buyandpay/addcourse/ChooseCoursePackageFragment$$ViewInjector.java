/*
 * Binds ChooseCoursePackageFragment's title bar and package list from the inflated layout and
 * nulls them again, in ButterKnife's injector pattern. The ButterKnife.inject call in onCreateView
 * reaches inject. findRequiredView fails with the quoted field description when an id is missing.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

public class ChooseCoursePackageFragment$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.buyandpay.addcourse.ChooseCoursePackageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230850, "field 'mTitleBar'");
    target.mTitleBar = (com.meltavex.teach.android.view.titlebar.TitleBar) view;
    view = finder.findRequiredView(source, 2131231121, "field 'mCoursePackageList'");
    target.mCoursePackageList = (ListView) view;
  }

  public static void reset(com.meltavex.teach.android.ui.buyandpay.addcourse.ChooseCoursePackageFragment target) {
    target.mTitleBar = null;
    target.mCoursePackageList = null;
  }
}
