/*
 * Keeps the views of one list row so that getView can rebind them without searching the row again.
 * The constructor fills every @InjectView field from the given view. The adapter stores the holder
 * in the row's tag and reads it back when the row is reused.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class MyTrialCourseFragment$ViewHolder {
    @InjectView(2131230986)
    RoundedImageView teacherHead;
    @InjectView(2131230987)
    TextView teacherName;
    @InjectView(2131230985)
    TextView coursePageStatus;
    @InjectView(2131230988)
    TextView courseName;
    @InjectView(2131230991)
    TextView hourText;
    @InjectView(2131230992)
    TextView hourDetail;
    @InjectView(2131230993)
    TextView priceOrModel;
    @InjectView(2131230994)
    TextView priceOrModelDetail;
    @InjectView(2131231471)
    Button commentBtn;
    @InjectView(2131232023)
    Button buyNormalCourseBtn;
    @InjectView(2131230984)
    LinearLayout courseBalanceTitleLayout;

    /**
     * The view must be the row inflated from the adapter's layout; if any required id is missing
     * there, inject fails.
     */
    MyTrialCourseFragment$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
