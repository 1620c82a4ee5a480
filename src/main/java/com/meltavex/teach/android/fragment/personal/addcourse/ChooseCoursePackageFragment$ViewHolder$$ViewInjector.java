/*
 * Fills a package row's holder with nine views, each looked up by resource id in the row view:
 * name, total, lesson count, minus, count text, plus, stepper layout, separator and buy button.
 * The ViewHolder constructor reaches inject through ButterKnife.inject, and reset nulls all nine
 * fields.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class ChooseCoursePackageFragment$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, ChooseCoursePackageFragment$ViewHolder target, Object source) {
    target.mCoursePackageName = ((TextView)finder.findRequiredView(source, 2131231609, "field 'mCoursePackageName'"));
    target.mTotal = ((TextView)finder.findRequiredView(source, 2131231539, "field 'mTotal'"));
    target.mTimeLong = ((TextView)finder.findRequiredView(source, 2131231613, "field 'mTimeLong'"));
    target.mMinus = ((Button)finder.findRequiredView(source, 2131231615, "field 'mMinus'"));
    target.mBuyCourseTotalNum = ((TextView)finder.findRequiredView(source, 2131231616, "field 'mBuyCourseTotalNum'"));
    target.mPlus = ((Button)finder.findRequiredView(source, 2131231617, "field 'mPlus'"));
    target.mCourseCountLayout = ((LinearLayout)finder.findRequiredView(source, 2131231614, "field 'mCourseCountLayout'"));
    // The separator is kept as a plain View, so no cast is needed.
    target.mWideSeparator = finder.findRequiredView(source, 2131231618, "field 'mWideSeparator'");
    target.mBuyCourse = ((Button)finder.findRequiredView(source, 2131231024, "field 'mBuyCourse'"));
  }

  /**
   * Clears the nine references; listeners already set on the views are not touched.
   */
  public static void reset(ChooseCoursePackageFragment$ViewHolder target) {
    target.mCoursePackageName = null;
    target.mTotal = null;
    target.mTimeLong = null;
    target.mMinus = null;
    target.mBuyCourseTotalNum = null;
    target.mPlus = null;
    target.mCourseCountLayout = null;
    target.mWideSeparator = null;
    target.mBuyCourse = null;
  }
}
