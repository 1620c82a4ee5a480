/*
 * Buy button handler for one package row. It writes the chosen package's cost, quantity, name, id,
 * discount label and lesson count into the chooser fragment's argument Bundle, then opens
 * ConfirmCourseOrderFragment with that Bundle. Rows with a negative id take their values from the
 * adapter's stepper state.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;

class ChooseCoursePackageFragment$CoursePackageAdapter$3 implements android.view.View.OnClickListener {
  final ChooseCoursePackageFragment$CoursePackageAdapter adapter;
  final CoursePackage coursePackage;
  final ChooseCoursePackageFragment$ViewHolder holder;

  ChooseCoursePackageFragment$CoursePackageAdapter$3(ChooseCoursePackageFragment$CoursePackageAdapter adapter, CoursePackage coursePackage, ChooseCoursePackageFragment$ViewHolder holder) {
    this.adapter = adapter;
    this.coursePackage = coursePackage;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    Intent data = new Intent();
    // The existing arguments are changed in place, so they must be non-null, and the added keys
    // remain in them afterwards.
    Bundle args = adapter.fragment.getArguments();
    // For a fixed package the cost is amount * timeLong * discount; for example, 50 * 10 * 0.5
    // formats 250.
    args.putString("course_cost", Methods.formatNumber(coursePackage.packageId < 0 ? adapter.totalPrice : coursePackage.amount * coursePackage.timeLong * coursePackage.discount));
    args.putInt("amount", coursePackage.packageId < 0 ? Integer.valueOf(holder.mBuyCourseTotalNum.getText().toString()).intValue() : 1);
    args.putString("course_package_name", coursePackage.packageName);
    args.putInt("course_package_id", coursePackage.packageId);
    // A discount of 1.0 gives an empty label. Otherwise the string resource is filled with
    // discount * 10; for example, 0.5 gives 5.
    args.putString("discount", coursePackage.discount == 1.0f ? "" : adapter.fragment.getString(2131427642, Methods.formatNumber(coursePackage.discount * 10)));
    args.putInt("course_time_long", coursePackage.packageId < 0 ? adapter.count : coursePackage.timeLong);
    data.putExtras(args);
    TerminalActivity.startFragment(adapter.fragment.getActivity(), ConfirmCourseOrderFragment.class, args);
  }
}
