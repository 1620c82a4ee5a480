/*
 * Binds the nine row views of ChooseCoursePackageFragment.ViewHolder from a row view and clears
 * them again, in ButterKnife's injector pattern. The ViewHolder constructor calls
 * ButterKnife.inject, which reaches inject here. For each numeric id, inject calls
 * findRequiredView, which fails with the quoted field description if the view is missing. It then
 * casts the view to the field's declared type, so a layout whose view has a different class throws
 * ClassCastException.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class ChooseCoursePackageFragment$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.buyandpay.addcourse.ChooseCoursePackageFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231006, "field 'mCoursePackageName'");
    target.mCoursePackageName = (TextView) view;
    view = finder.findRequiredView(source, 2131231727, "field 'mTotal'");
    target.mTotal = (TextView) view;
    view = finder.findRequiredView(source, 2131231804, "field 'mTimeLong'");
    target.mTimeLong = (TextView) view;
    view = finder.findRequiredView(source, 2131231806, "field 'mMinus'");
    target.mMinus = (Button) view;
    view = finder.findRequiredView(source, 2131231807, "field 'mBuyCourseTotalNum'");
    target.mBuyCourseTotalNum = (TextView) view;
    view = finder.findRequiredView(source, 2131231808, "field 'mPlus'");
    target.mPlus = (Button) view;
    view = finder.findRequiredView(source, 2131231805, "field 'mCourseCountLayout'");
    target.mCourseCountLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131231809, "field 'mWideSeparator'");
    target.mWideSeparator = (View) view;
    view = finder.findRequiredView(source, 2131231061, "field 'mBuyCourse'");
    target.mBuyCourse = (Button) view;
  }

  /**
   * Nulls every field that inject set, so the holder no longer references the row views.
   */
  public static void reset(com.meltavex.teach.android.ui.buyandpay.addcourse.ChooseCoursePackageFragment.ViewHolder target) {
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
