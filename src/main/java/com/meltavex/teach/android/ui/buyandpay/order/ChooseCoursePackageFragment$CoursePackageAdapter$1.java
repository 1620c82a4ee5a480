/*
 * Minus-button listener for one package row. It reads the current count from the row's count text
 * and, while the count is above 1, lowers it by one. It then recomputes the total that all rows
 * share on the adapter and redraws the list.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.text.TextUtils;
import android.view.View;

class ChooseCoursePackageFragment$CoursePackageAdapter$1
    implements View.OnClickListener {

	final ChooseCoursePackageFragment$CoursePackageAdapter adapter;

	final ChooseCoursePackageFragment$ViewHolder holder;

	final CoursePackage coursePackage;

    ChooseCoursePackageFragment$CoursePackageAdapter$1(ChooseCoursePackageFragment$CoursePackageAdapter coursepackageadapter, ChooseCoursePackageFragment$ViewHolder viewholder, CoursePackage coursepackage) {
        this.adapter = coursepackageadapter;
        this.holder = viewholder;
        this.coursePackage = coursepackage;
    }

    @Override
    public void onClick(View view) {
        String s = holder.mBuyCourseTotalNum.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            int i = Integer.valueOf(s).intValue();
            if (i > 1) {
                // Total is count × quantity × discountRate; for example, going from 3 to 2 with
                // quantity 100 and rate 0.8 gives 2 × 100 × 0.8 = 160.
                adapter.totalPrice = (i - 1) * coursePackage.quantity * coursePackage.discountRate;
                adapter.courseCount = i - 1;
                holder.mBuyCourseTotalNum.setText(String.valueOf(i - 1));
                // Dropping below 99 re-enables plus and reaching 1 disables minus, so the buttons
                // track the range 1 to 99.
                if (adapter.courseCount < 99)
                    holder.mPlus.setEnabled(true);
                if (adapter.courseCount == 1)
                    holder.mMinus.setEnabled(false);
                // Reruns getView, which shows courseCount and totalPrice on rows with a negative
                // package id.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
