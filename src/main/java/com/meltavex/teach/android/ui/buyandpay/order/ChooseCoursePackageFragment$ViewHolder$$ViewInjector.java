/*
 * Binds the nine views of one course package row into its ViewHolder fields. Each view is looked
 * up by resource id in the row and cast to the field's type, and findRequiredView fails with the
 * field's name if an id is missing. reset sets every field back to null.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChooseCoursePackageFragment$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ChooseCoursePackageFragment$ViewHolder target, Object source) {
        target.mCoursePackageName = ((TextView) finder.findRequiredView(source, 2131231006, "field \'mCoursePackageName\'"));
        target.mTotal = ((TextView) finder.findRequiredView(source, 2131231727, "field \'mTotal\'"));
        target.mTimeLong = ((TextView) finder.findRequiredView(source, 2131231804, "field \'mTimeLong\'"));
        target.mMinus = ((Button) finder.findRequiredView(source, 2131231806, "field \'mMinus\'"));
        target.mBuyCourseTotalNum = ((TextView) finder.findRequiredView(source, 2131231807, "field \'mBuyCourseTotalNum\'"));
        target.mPlus = ((Button) finder.findRequiredView(source, 2131231808, "field \'mPlus\'"));
        // The counter container whose visibility getView toggles by the sign of the package id.
        target.mCourseCountLayout = ((LinearLayout) finder.findRequiredView(source, 2131231805, "field \'mCourseCountLayout\'"));
        // The separator is kept as a plain View, so it needs no cast.
        target.mWideSeparator = finder.findRequiredView(source, 2131231809, "field \'mWideSeparator\'");
        target.mBuyCourse = ((Button) finder.findRequiredView(source, 2131231061, "field \'mBuyCourse\'"));
    }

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
