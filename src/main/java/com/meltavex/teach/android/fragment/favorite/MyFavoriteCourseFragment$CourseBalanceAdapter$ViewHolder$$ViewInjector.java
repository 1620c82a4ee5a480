package com.meltavex.teach.android.fragment.favorite;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder$$ViewInjector {
    /**
     * The field name passed to findRequiredView is used in the exception raised when the layout
     * lacks that id, so every field here is required.
     */
    public static void inject(ButterKnife.Finder paramFinder, MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder paramViewHolder, Object paramObject) {
        paramViewHolder.teacherHead = ((RoundedImageView)paramFinder.findRequiredView(paramObject, 2131230969, "field 'teacherHead'"));
        paramViewHolder.teacherName = ((TextView)paramFinder.findRequiredView(paramObject, 2131230970, "field 'teacherName'"));
        paramViewHolder.coursePageStatus = ((TextView)paramFinder.findRequiredView(paramObject, 2131230971, "field 'coursePageStatus'"));
        paramViewHolder.courseName = ((TextView)paramFinder.findRequiredView(paramObject, 2131230972, "field 'courseName'"));
        paramViewHolder.discount = ((TextView)paramFinder.findRequiredView(paramObject, 2131230973, "field 'discount'"));
        paramViewHolder.hourText = ((TextView)paramFinder.findRequiredView(paramObject, 2131230974, "field 'hourText'"));
        paramViewHolder.hourDetail = ((TextView)paramFinder.findRequiredView(paramObject, 2131230975, "field 'hourDetail'"));
        paramViewHolder.priceOrModel = ((TextView)paramFinder.findRequiredView(paramObject, 2131230976, "field 'priceOrModel'"));
        paramViewHolder.priceOrModelDetail = ((TextView)paramFinder.findRequiredView(paramObject, 2131230977, "field 'priceOrModelDetail'"));
        // courseAddressDetail is bound before courseAddress although its id is higher. The order
        // has no effect because each lookup is independent.
        paramViewHolder.courseAddressDetail = ((TextView)paramFinder.findRequiredView(paramObject, 2131230979, "field 'courseAddressDetail'"));
        paramViewHolder.courseAddress = ((LinearLayout)paramFinder.findRequiredView(paramObject, 2131230978, "field 'courseAddress'"));
        paramViewHolder.orderAppointment = ((Button)paramFinder.findRequiredView(paramObject, 2131230980, "field 'orderAppointment'"));
        paramViewHolder.courseBalanceTitleLayout = ((LinearLayout)paramFinder.findRequiredView(paramObject, 2131230968, "field 'courseBalanceTitleLayout'"));
        paramViewHolder.groupClassIv = ((ImageView)paramFinder.findRequiredView(paramObject, 2131230981, "field 'groupClassIv'"));
    }

    /**
     * Clears every view reference so the holder keeps no old views. It must list the same fields
     * that inject sets.
     */
    public static void reset(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder paramViewHolder) {
        paramViewHolder.teacherHead = null;
        paramViewHolder.teacherName = null;
        paramViewHolder.coursePageStatus = null;
        paramViewHolder.courseName = null;
        paramViewHolder.discount = null;
        paramViewHolder.hourText = null;
        paramViewHolder.hourDetail = null;
        paramViewHolder.priceOrModel = null;
        paramViewHolder.priceOrModelDetail = null;
        paramViewHolder.courseAddressDetail = null;
        paramViewHolder.courseAddress = null;
        paramViewHolder.orderAppointment = null;
        paramViewHolder.courseBalanceTitleLayout = null;
        paramViewHolder.groupClassIv = null;
    }
}
