/*
 * Binds and unbinds the ViewHolder's widgets. inject looks up each widget in the source by
 * resource id through the ButterKnife Finder and casts it to the field's type. reset sets every
 * field back to null. Both methods cover the same fourteen fields, so a widget added to the holder
 * needs a line in each.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails when the id is absent from the source, and the quoted field name
     * appears in that error. A view of a different class throws ClassCastException at the cast.
     */
    public static void inject(ButterKnife.Finder finder, MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder target, Object source) {
        target.teacherHead = ((RoundedImageView)finder.findRequiredView(source, 2131230969, "field 'teacherHead'"));
        target.teacherName = ((TextView)finder.findRequiredView(source, 2131230970, "field 'teacherName'"));
        target.coursePageStatus = ((TextView)finder.findRequiredView(source, 2131230971, "field 'coursePageStatus'"));
        target.courseName = ((TextView)finder.findRequiredView(source, 2131230972, "field 'courseName'"));
        target.discount = ((TextView)finder.findRequiredView(source, 2131230973, "field 'discount'"));
        target.hourText = ((TextView)finder.findRequiredView(source, 2131230974, "field 'hourText'"));
        target.hourDetail = ((TextView)finder.findRequiredView(source, 2131230975, "field 'hourDetail'"));
        target.priceOrModel = ((TextView)finder.findRequiredView(source, 2131230976, "field 'priceOrModel'"));
        target.priceOrModelDetail = ((TextView)finder.findRequiredView(source, 2131230977, "field 'priceOrModelDetail'"));
        // Order does not matter here: each lookup is independent, so courseAddressDetail can be
        // bound before courseAddress.
        target.courseAddressDetail = ((TextView)finder.findRequiredView(source, 2131230979, "field 'courseAddressDetail'"));
        target.courseAddress = ((LinearLayout)finder.findRequiredView(source, 2131230978, "field 'courseAddress'"));
        target.orderAppointment = ((Button)finder.findRequiredView(source, 2131230980, "field 'orderAppointment'"));
        target.courseBalanceTitleLayout = ((LinearLayout)finder.findRequiredView(source, 2131230968, "field 'courseBalanceTitleLayout'"));
        target.groupClassIv = ((ImageView)finder.findRequiredView(source, 2131230981, "field 'groupClassIv'"));
    }

    /**
     * Nulling the fields stops the holder from keeping references to views it no longer uses.
     */
    public static void reset(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder target) {
        target.teacherHead = null;
        target.teacherName = null;
        target.coursePageStatus = null;
        target.courseName = null;
        target.discount = null;
        target.hourText = null;
        target.hourDetail = null;
        target.priceOrModel = null;
        target.priceOrModelDetail = null;
        target.courseAddressDetail = null;
        target.courseAddress = null;
        target.orderAppointment = null;
        target.courseBalanceTitleLayout = null;
        target.groupClassIv = null;
    }
}
