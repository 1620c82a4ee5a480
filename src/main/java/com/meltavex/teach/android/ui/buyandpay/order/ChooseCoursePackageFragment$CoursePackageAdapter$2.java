/*
 * Plus-button listener for one package row. It reads the count shown in the row and, while the
 * count is below 99, raises it by one. It stores the new count and total on the adapter and
 * refreshes the list so getView shows them.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.text.TextUtils;
import android.view.View;

class ChooseCoursePackageFragment$CoursePackageAdapter$2 implements View.OnClickListener {

	final ChooseCoursePackageFragment$CoursePackageAdapter adapter;

	final ChooseCoursePackageFragment$ViewHolder holder;

	final CoursePackage coursePackage;

    ChooseCoursePackageFragment$CoursePackageAdapter$2(ChooseCoursePackageFragment$CoursePackageAdapter coursepackageadapter, ChooseCoursePackageFragment$ViewHolder viewholder, CoursePackage coursepackage) {
        this.adapter = coursepackageadapter;
        this.holder = viewholder;
        this.coursePackage = coursepackage;
    }

    @Override
    public void onClick(View view) {
        String s = holder.mBuyCourseTotalNum.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            int i = Integer.valueOf(s).intValue();
            // At 99 a tap does nothing; 99 is the same limit as the adapter's maxCount.
            if (i < 99) {
                holder.mPlus.setEnabled(true);
                // For example, going from 1 to 2 with quantity 100 and rate 1.0 gives totalPrice 2
                // × 100 × 1.0 = 200.
                adapter.totalPrice = (i + 1) * coursePackage.quantity * coursePackage.discountRate;
                adapter.courseCount = i + 1;
                holder.mBuyCourseTotalNum.setText(String.valueOf(i + 1));
                if (adapter.courseCount > 1)
                    holder.mMinus.setEnabled(true);
                // Reaching 99 disables plus, the mirror of minus being disabled at 1.
                if (adapter.courseCount == 99)
                    holder.mPlus.setEnabled(false);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
