package com.meltavex.teach.android.ui.orders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * Caches one row's views for the adapter so they are looked up once per row view, not on every
 * bind.
 */
class MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder {
    @InjectView
    RoundedImageView teacherHead;
    @InjectView
    TextView teacherName;
    @InjectView
    TextView coursePageStatus;
    @InjectView
    TextView courseName;
    @InjectView
    TextView discount;
    @InjectView
    LinearLayout hourTextLl;
    @InjectView
    TextView hourText;
    @InjectView
    TextView hourDetail;
    @InjectView
    TextView priceOrModel;
    @InjectView
    TextView priceOrModelDetail;
    @InjectView
    TextView courseAddressDetail;
    @InjectView
    LinearLayout courseAddress;
    @InjectView
    Button reviewBtn;
    @InjectView
    Button orderAppointment;
    @InjectView
    LinearLayout courseBalanceTitleLayout;
    @InjectView
    ImageView orgClassIv;
    
    final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
    
    MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder(MyFavoriteCourseFragment$CourseBalanceAdapter paramCourseBalanceAdapter, View paramView) {
    	adapter=paramCourseBalanceAdapter;
        // Injection runs in the constructor, so every field is set before the holder is used.
        // paramView must be the inflated row that holds all the ids.
        ButterKnife.inject(this, paramView);
    }
}
