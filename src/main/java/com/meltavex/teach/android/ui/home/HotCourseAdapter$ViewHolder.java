/*
 * Holds the views of one hot-course row, the row container, images and text fields, and has them
 * filled in by ButterKnife from the annotated ids.
 */
package com.meltavex.teach.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;

class HotCourseAdapter$ViewHolder {
    final HotCourseAdapter adapter;
    @InjectView(R.id.hot_course_item_ly)
    LinearLayout hotCourseItemly;
    @InjectView(R.id.item_course_head)
    AutoAttachRecyclingImageView courseHead;
    @InjectView(R.id.item_organization_head)
    ImageView organizationHead;
    @InjectView(R.id.item_course_name)
    TextView courseName;
    @InjectView(R.id.course_type)
    ImageView courseType;
    @InjectView(R.id.item_course_location)
    TextView courseLocation;
    @InjectView(R.id.item_organization_name)
    TextView organizationName;
    @InjectView(R.id.item_course_time)
    TextView courseTime;
    @InjectView(R.id.item_course_price)
    TextView coursePrice;
    /**
     * ButterKnife.inject fills every annotated field from the given view, so the view must be
     * inflated from a layout containing all of these ids, or injection fails.
     */
    HotCourseAdapter$ViewHolder(HotCourseAdapter adapter,View view){
        this.adapter = adapter;
        ButterKnife.inject(this,view);
    }
}
