/*
 * Per-row cache of a course package item's views. The adapter looks each view up once when the row
 * is inflated, then reuses the holder through the row's tag.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class ChooseCoursePackageFragment$ViewHolder {
    @InjectView(2131231006)
    TextView mCoursePackageName;

    @InjectView(2131231727)
    TextView mTotal;

    @InjectView(2131231804)
    TextView mTimeLong;

    @InjectView(2131231806)
    Button mMinus;

    @InjectView(2131231807)
    TextView mBuyCourseTotalNum;

    @InjectView(2131231808)
    Button mPlus;

    @InjectView(2131231805)
    LinearLayout mCourseCountLayout;

    @InjectView(2131231809)
    View mWideSeparator;

    @InjectView(2131231061)
    Button mBuyCourse;

    /**
     * Injection runs in the constructor, so every field is set before the adapter reads it.
     */
    ChooseCoursePackageFragment$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
