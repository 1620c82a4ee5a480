/*
 * Holds the widgets of one favorite-course row along with the adapter that created it. The
 * @InjectView annotations name the row's ids, and the constructor fills every field from the given
 * view through ButterKnife. A later reset from the paired injector nulls all of these fields
 * again. The ids here must stay in step with that injector class.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.teach.android.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder {
    @InjectView(R.id.course_title_head)
    RoundedImageView teacherHead;
    @InjectView(R.id.favorite_cousre_teacher_name)
    TextView teacherName;
    @InjectView(R.id.favorite_cousre_teacher_coursepage_status)
    TextView coursePageStatus;
    @InjectView(R.id.course_name)
    TextView courseName;
    /**
     * Declared as a TextView even though its id ends in _iv, and the injector casts to this same
     * type.
     */
    @InjectView(R.id.course_disount_iv)
    TextView discount;
    @InjectView(R.id.order_item_hour_ll)
    LinearLayout hourTextLl;
    @InjectView(R.id.order_item_hour_tv)
    TextView hourText;
    @InjectView(R.id.order_item_hour)
    TextView hourDetail;
    @InjectView(R.id.order_item_price_tv)
    TextView priceOrModel;
    @InjectView(R.id.favorite_item_price)
    TextView priceOrModelDetail;
    @InjectView(R.id.order_item_address_tv)
    TextView courseAddressDetail;
    @InjectView(R.id.order_item_address)
    LinearLayout courseAddress;
    /**
     * The field name and the id differ, and the binding follows the id.
     */
    @InjectView(R.id.recommend_btn)
    Button reviewBtn;
    @InjectView(R.id.order_appointment_btn)
    Button orderAppointment;
    @InjectView(R.id.course_title)
    LinearLayout courseBalanceTitleLayout;
    @InjectView(R.id.favorite_org_class_iv)
    ImageView orgClassIv;
    
    /**
     * Set before injection and final, so the holder always refers back to the adapter that built
     * it.
     */
    final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
    
    MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder(MyFavoriteCourseFragment$CourseBalanceAdapter courseBalanceAdapter, View view) {
    	adapter=courseBalanceAdapter;
        // Injection runs in the constructor, so every field is set before the holder is used.
        // view must be the inflated row that holds all the ids.
        ButterKnife.inject(this, view);
    }
}
