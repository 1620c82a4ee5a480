/*
 * Binds and unbinds the row holder's view fields in ButterKnife style. inject finds each id inside
 * the source view through the finder and casts the result to the field's widget type. reset sets
 * the same sixteen fields back to null. The id and field pairs here must match the @InjectView
 * annotations on the holder, because a change to one side alone binds a different view or fails
 * the cast.
 */
package com.meltavex.teach.android.ui.orders;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

public class MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with an error if an id is missing from source, and the quoted text
   * names the field in that error. A view of the wrong class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder target, Object source) {
    target.teacherHead = (RoundedImageView) finder.findRequiredView(source, R.id.course_title_head, "field 'teacherHead'");
    target.teacherName = (TextView) finder.findRequiredView(source, R.id.favorite_cousre_teacher_name, "field 'teacherName'");
    target.coursePageStatus = (TextView) finder.findRequiredView(source, R.id.favorite_cousre_teacher_coursepage_status, "field 'coursePageStatus'");
    target.courseName = (TextView) finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    // discount is cast to TextView even though its id ends in _iv, so the layout must put a
    // TextView under that id.
    target.discount = (TextView) finder.findRequiredView(source, R.id.course_disount_iv, "field 'discount'");
    target.hourTextLl = (LinearLayout) finder.findRequiredView(source, R.id.order_item_hour_ll, "field 'hourTextLl'");
    target.hourText = (TextView) finder.findRequiredView(source, R.id.order_item_hour_tv, "field 'hourText'");
    target.hourDetail = (TextView) finder.findRequiredView(source, R.id.order_item_hour, "field 'hourDetail'");
    target.priceOrModel = (TextView) finder.findRequiredView(source, R.id.order_item_price_tv, "field 'priceOrModel'");
    target.priceOrModelDetail = (TextView) finder.findRequiredView(source, R.id.favorite_item_price, "field 'priceOrModelDetail'");
    target.courseAddressDetail = (TextView) finder.findRequiredView(source, R.id.order_item_address_tv, "field 'courseAddressDetail'");
    target.courseAddress = (LinearLayout) finder.findRequiredView(source, R.id.order_item_address, "field 'courseAddress'");
    // reviewBtn is bound to recommend_btn, so when editing the layout, match by id rather than by
    // field name.
    target.reviewBtn = (Button) finder.findRequiredView(source, R.id.recommend_btn, "field 'reviewBtn'");
    target.orderAppointment = (Button) finder.findRequiredView(source, R.id.order_appointment_btn, "field 'orderAppointment'");
    target.courseBalanceTitleLayout = (LinearLayout) finder.findRequiredView(source, R.id.course_title, "field 'courseBalanceTitleLayout'");
    target.orgClassIv = (ImageView) finder.findRequiredView(source, R.id.favorite_org_class_iv, "field 'orgClassIv'");
  }

  /**
   * Clears exactly the fields that inject sets, so the holder keeps no view references after a
   * reset.
   */
  public static void reset(MyFavoriteCourseFragment$CourseBalanceAdapter$ViewHolder target) {
    target.teacherHead = null;
    target.teacherName = null;
    target.coursePageStatus = null;
    target.courseName = null;
    target.discount = null;
    target.hourTextLl = null;
    target.hourText = null;
    target.hourDetail = null;
    target.priceOrModel = null;
    target.priceOrModelDetail = null;
    target.courseAddressDetail = null;
    target.courseAddress = null;
    target.reviewBtn = null;
    target.orderAppointment = null;
    target.courseBalanceTitleLayout = null;
    target.orgClassIv = null;
  }
}
