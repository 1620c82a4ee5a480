package com.meltavex.teach.android.ui.buyandpay.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * Holds the views of one package row. It is stored as the row's tag so recycled rows skip the
 * lookup.
 */
class ChooseCoursePackageFragment$ViewHolder {
    @InjectView
    TextView mCoursePackageName;

    @InjectView
    TextView mTotal;

    @InjectView
    TextView mTimeLong;

    @InjectView
    Button mMinus;

    @InjectView
    TextView mBuyCourseTotalNum;

    @InjectView
    Button mPlus;

    @InjectView
    LinearLayout mCourseCountLayout;

    @InjectView
    View mWideSeparator;

    @InjectView
    Button mBuyCourse;

    ChooseCoursePackageFragment$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
