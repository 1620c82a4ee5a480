/*
 * Finds a course row's name text and checkbox inside the row view and stores them on the
 * ViewHolder that the adapter reuses; reset clears both fields.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import butterknife.ButterKnife.Finder;

public class BuyCoursePackageFragment$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, BuyCoursePackageFragment.ViewHolder target, Object source) {
    target.mCourseName = ((android.widget.TextView) finder.findRequiredView(source, 2131230988, "field 'mCourseName'"));
    target.mCourseChecked = ((android.widget.CheckBox) finder.findRequiredView(source, 2131231763, "field 'mCourseChecked'"));
  }

  public static void reset(BuyCoursePackageFragment.ViewHolder target) {
    target.mCourseName = null;
    target.mCourseChecked = null;
  }
}
