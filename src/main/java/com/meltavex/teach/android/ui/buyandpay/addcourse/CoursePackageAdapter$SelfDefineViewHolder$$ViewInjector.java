/*
 * Fills the seven view fields of the custom-package row holder from a row view, and clears them
 * again. inject looks up each id under source through the ButterKnife finder and casts the result
 * to the field's widget type. The quoted field name is passed so that a missing required view can
 * be reported by name. reset sets every one of those fields back to null, so the holder stops
 * referring to the row's views.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class CoursePackageAdapter$SelfDefineViewHolder$$ViewInjector {
    /**
     * This runs from the SelfDefineViewHolder constructor by way of ButterKnife.inject. Each cast
     * assumes the inflated custom-package layout declares that id with the same widget class.
     */
    public static void inject(ButterKnife.Finder finder, final CoursePackageAdapter.SelfDefineViewHolder target, Object source) {
        target.mCoursePackageName = (TextView) finder.findRequiredView(source, R.id.course_set_name_tv, "field 'mCoursePackageName'");
        target.mCoursePackageDiscount = (TextView) finder.findRequiredView(source, R.id.course_set_discount_tv, "field 'mCoursePackageDiscount'");
        target.mMinusTimeTv = (TextView) finder.findRequiredView(source, R.id.catch_course_minus_time_tv, "field 'mMinusTimeTv'");
        target.mPackageTimeLengthTv = (TextView) finder.findRequiredView(source, R.id.catch_course_package_length_tv, "field 'mPackageTimeLengthTv'");
        target.mAddTimeTv = (TextView) finder.findRequiredView(source, R.id.catch_course_add_time_tv, "field 'mAddTimeTv'");
        target.mCoursePackageCheckedTv = (ImageView) finder.findRequiredView(source, R.id.course_set_checked_tv, "field 'mCoursePackageCheckedTv'");
        target.mCoursePackageLl = (RelativeLayout) finder.findRequiredView(source, R.id.layout_grade_course_set_ll, "field 'mCoursePackageLl'");
    }

    /**
     * Clears exactly the seven fields that inject assigns.
     */
    public static void reset(CoursePackageAdapter.SelfDefineViewHolder target) {
        target.mCoursePackageName = null;
        target.mCoursePackageDiscount = null;
        target.mMinusTimeTv = null;
        target.mPackageTimeLengthTv = null;
        target.mAddTimeTv = null;
        target.mCoursePackageCheckedTv = null;
        target.mCoursePackageLl = null;
    }
}
