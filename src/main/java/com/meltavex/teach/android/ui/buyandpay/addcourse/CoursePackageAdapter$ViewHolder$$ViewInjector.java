/*
 * Fills the seven view fields of the standard package row holder from a row view, and clears them
 * again. Next to the shared name, discount, check-icon and container views, it binds the fixed
 * time-length label and the two on-sale views. inject looks each id up under source through the
 * ButterKnife finder and casts it to the field's type. reset nulls every field again.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class CoursePackageAdapter$ViewHolder$$ViewInjector {
    /**
     * This runs from the ViewHolder constructor by way of ButterKnife.inject. The casts assume the
     * standard package layout declares each id with the matching widget class.
     */
    public static void inject(ButterKnife.Finder finder, final CoursePackageAdapter.ViewHolder target, Object source) {
        target.mCoursePackageLl = (RelativeLayout) finder.findRequiredView(source, R.id.layout_grade_course_set_ll, "field 'mCoursePackageLl'");
        target.mCoursePackageName = (TextView) finder.findRequiredView(source, R.id.course_set_name_tv, "field 'mCoursePackageName'");
        target.mCoursePackageDiscount = (TextView) finder.findRequiredView(source, R.id.course_set_discount_tv, "field 'mCoursePackageDiscount'");
        target.mCoursePackageTimeLength = (TextView) finder.findRequiredView(source, R.id.course_set_time_length_tv, "field 'mCoursePackageTimeLength'");
        target.mCoursePackageOnSaleImg = (ImageView) finder.findRequiredView(source, R.id.course_set_onsale_iv, "field 'mCoursePackageOnSaleImg'");
        target.mCoursePackageOnSaleTxt = (TextView) finder.findRequiredView(source, R.id.onsale_tv, "field 'mCoursePackageOnSaleTxt'");
        target.mCoursePackageCheckedTv = (ImageView) finder.findRequiredView(source, R.id.course_set_checked_tv, "field 'mCoursePackageCheckedTv'");
    }

    /**
     * Clears exactly the seven fields that inject assigns.
     */
    public static void reset(CoursePackageAdapter.ViewHolder target) {
        target.mCoursePackageLl = null;
        target.mCoursePackageName = null;
        target.mCoursePackageDiscount = null;
        target.mCoursePackageTimeLength = null;
        target.mCoursePackageOnSaleImg = null;
        target.mCoursePackageOnSaleTxt = null;
        target.mCoursePackageCheckedTv = null;
    }
}
