/*
 * Buy-button listener for one package row. It writes the chosen package's cost, amount, name, id,
 * discount text and lesson length into the chooser's own arguments bundle. It then opens
 * ConfirmCourseOrderFragment with that bundle.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;

class ChooseCoursePackageFragment$CoursePackageAdapter$3
    implements View.OnClickListener {

    final ChooseCoursePackageFragment$CoursePackageAdapter adapter;

    final CoursePackage coursePackage;

    final ChooseCoursePackageFragment$ViewHolder holder;

    ChooseCoursePackageFragment$CoursePackageAdapter$3(ChooseCoursePackageFragment$CoursePackageAdapter coursepackageadapter, CoursePackage coursepackage, ChooseCoursePackageFragment$ViewHolder viewholder) {
        this.adapter = coursepackageadapter;
        this.coursePackage = coursepackage;
        this.holder = viewholder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The chooser's own arguments are changed in place and passed on, so keys it received,
        // such as packages, travel along with the new ones.
        Bundle bundle = this.adapter.fragment.getArguments();
        // A negative packageId marks the per-lesson row, which is priced by the adapter's running
        // totalPrice. Any other package costs quantity × timeLong × discountRate, for example 100
        // × 10 × 0.9 = 900.
        bundle.putString("course_cost", Methods.formatDecimal(coursePackage.packageId < 0 ? this.adapter.totalPrice : coursePackage.quantity * coursePackage.timeLong * coursePackage.discountRate));
        // For the per-lesson row, amount is the count shown in that row; for any fixed package it
        // is 1.
        bundle.putInt("amount", coursePackage.packageId < 0 ? Integer.valueOf(holder.mBuyCourseTotalNum.getText().toString()).intValue() : 1);
        bundle.putString("course_package_name", coursePackage.packageName);
        bundle.putInt("course_package_id", coursePackage.packageId);
        // A rate of exactly 1.0 gives an empty discount. Otherwise the rate is multiplied by 10
        // and put into the activity label, so 0.8 becomes 8.
        bundle.putString("discount", coursePackage.discountRate == 1.0F ? "" : this.adapter.fragment.getString(R.string.course_package_activities, new Object[]{Methods.formatDecimal(coursePackage.discountRate * 10.0F)}));
        // Sends the chosen count for the per-lesson row, or the package's own timeLong for any
        // other package.
        bundle.putInt("course_time_long", coursePackage.packageId < 0 ? this.adapter.courseCount : coursePackage.timeLong);
        intent.putExtras(bundle);
        TerminalActivity.start(this.adapter.fragment.getActivity(), ConfirmCourseOrderFragment.class, bundle);
    }
}
