/*
 * Plus button handler for one package row, the counterpart of the minus handler. Below 99 it
 * raises the count from the row's text by one, stores the new count and total in the adapter,
 * updates the text and button states, and redraws the list.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.text.TextUtils;
import android.view.View;

class ChooseCoursePackageFragment$CoursePackageAdapter$2 implements android.view.View.OnClickListener {
  final ChooseCoursePackageFragment$CoursePackageAdapter adapter;
  final ChooseCoursePackageFragment$ViewHolder holder;
  final CoursePackage coursePackage;

  ChooseCoursePackageFragment$CoursePackageAdapter$2(ChooseCoursePackageFragment$CoursePackageAdapter adapter, ChooseCoursePackageFragment$ViewHolder holder, CoursePackage coursePackage) {
    this.adapter = adapter;
    this.holder = holder;
    this.coursePackage = coursePackage;
  }

  @Override
  public void onClick(View v) {
    String countString = holder.mBuyCourseTotalNum.getText().toString();
    if (!TextUtils.isEmpty(countString)) {
      int count = Integer.valueOf(countString);
      if (count < 99) {
        holder.mPlus.setEnabled(true);
        // With count 1, amount 50 and discount 0.5, the total becomes 2 * 50 * 0.5 = 50, and minus
        // is enabled.
        adapter.totalPrice = (count + 1) * coursePackage.amount * coursePackage.discount;
        adapter.count = count + 1;
        holder.mBuyCourseTotalNum.setText(String.valueOf(count + 1));
        if (adapter.count > 1) {
          holder.mMinus.setEnabled(true);
        }
        // 99 is the ceiling: reaching it disables plus, and the count < 99 check above refuses any
        // further step.
        if (adapter.count == 99) {
          holder.mPlus.setEnabled(false);
        }
        adapter.notifyDataSetChanged();
      }
    }
  }
}
