/*
 * Holds the widgets of one course row in the favorites list, plus a reference to the owning
 * adapter. Each field is annotated with the resource id it binds to, and the constructor fills
 * them all from the row view through ButterKnife.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder {
    /**
     * These ids repeat the literal ids in the injector; changing one without the other binds a
     * different view.
     */
    @InjectView(2131230978)
    LinearLayout courseAddress;
    @InjectView(2131230979)
    TextView courseAddressDetail;
    @InjectView(2131230968)
    LinearLayout courseBalanceTitleLayout;
    @InjectView(2131230972)
    TextView courseName;
    @InjectView(2131230971)
    TextView coursePageStatus;
    @InjectView(2131230973)
    TextView discount;

    @InjectView(2131230981)
    ImageView groupClassIv;

    @InjectView(2131230975)
    TextView hourDetail;
    @InjectView(2131230974)
    TextView hourText;

    @InjectView(2131230980)
    Button orderAppointment;
    @InjectView(2131230976)
    TextView priceOrModel;
    @InjectView(2131230977)
    TextView priceOrModelDetail;

    @InjectView(2131230969)
    RoundedImageView teacherHead;
    @InjectView(2131230970)
    TextView teacherName;
    final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

    MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder(MyFavoriteCourseFragment$CourseBalanceAdapter courseBalanceAdapter, View view) {
        adapter = courseBalanceAdapter;
        // The row view must already be inflated; if any annotated id is missing from it, injection
        // fails.
        ButterKnife.inject(this, view);
    }
}
