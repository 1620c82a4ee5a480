/*
 * Holds the five views of one hour row, bound from the row by ButterKnife.inject in the
 * constructor, together with the adapter that created it. The adapter stores the holder in the
 * row's tag, so a recycled row reuses these references instead of looking the views up again.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

class CourseHourDetailFragment$CourseHourDetailAdapter$ViewHolder {
    final CourseHourDetailFragment$CourseHourDetailAdapter adapter;
    @InjectView(R.id.date)
    TextView mDate;
    @InjectView(R.id.during)
    TextView mDuring;
    @InjectView(R.id.iv_show_can_click)
    ImageView mShowCanClickIcon;
    @InjectView(R.id.status_tv)
    TextView mStatus;
    @InjectView(R.id.course_hour_detail_layout)
    LinearLayout mCourseHourDetailLayout;

    /**
     * The view must be an inflated item_course_hour row, because every id is a required lookup.
     */
    CourseHourDetailFragment$CourseHourDetailAdapter$ViewHolder(CourseHourDetailFragment$CourseHourDetailAdapter courseHourDetailAdapter, View view) {
        this.adapter = courseHourDetailAdapter;
        ButterKnife.inject(this, view);
    }
}
