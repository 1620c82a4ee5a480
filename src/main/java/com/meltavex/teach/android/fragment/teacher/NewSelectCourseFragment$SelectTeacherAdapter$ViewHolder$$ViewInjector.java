/*
 * Fills each of the eleven view fields of one list-row holder from the row's inflated layout by
 * id, casting each to its field type, and nulls them all again on reset. The holder's constructor
 * triggers inject once per inflated row, so recycled rows reuse the views already found.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

/**
 * view注入生成的类，请不要删除
 *
 */
public class NewSelectCourseFragment$SelectTeacherAdapter$ViewHolder$$ViewInjector {
	/**
	 * The source is the row view. Each lookup is required, so a layout missing any of these ids
	 * fails when the holder is built instead of leaving a null field, and the quoted text names
	 * the field in that error.
	 */
	public static void inject(ButterKnife.Finder finder, final NewSelectCourseFragment$SelectTeacherAdapter$ViewHolder target, Object source) {
		//获取布局中对象,只需要一个。
		View view = finder.findRequiredView(source, R.id.chat_teacher_head, "field 'chatTeacherHead'");
		target.chatTeacherHead = (RoundedImageView) (view);
		View view2 = finder.findRequiredView(source, R.id.chat_teacher_name, "field 'chatTeacherName'");
		target.chatTeacherName = (TextView) (view2);
		View view3 = finder.findRequiredView(source, R.id.pay_status, "field 'payStatus'");
		target.payStatus = (TextView) (view3);
		View view4 = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
		target.courseName = (TextView) (view4);
		View view5 = finder.findRequiredView(source, R.id.course_name_discount, "field 'courseNameDiscount'");
		target.courseNameDiscount = (TextView) (view5);
		View view6 = finder.findRequiredView(source, R.id.hour_text, "field 'hourText'");
		target.hourText = (TextView) (view6);
		View view7 = finder.findRequiredView(source, R.id.hour_detail, "field 'hourDetail'");
		target.hourDetail = (TextView) (view7);
		// These two views show either a price or a model, depending on the row's status in the
		// adapter.
		View view8 = finder.findRequiredView(source, R.id.price_or_model, "field 'priceOrModel'");
		target.priceOrModel = (TextView) (view8);
		View view9 = finder.findRequiredView(source, R.id.price_detail_or_model_detail, "field 'priceOrModelDetail'");
		target.priceOrModelDetail = (TextView) (view9);
		View view10 = finder.findRequiredView(source, R.id.start_order_btn, "field 'startOrderBtn'");
		target.startOrderBtn = (Button) (view10);
		View view11 = finder.findRequiredView(source, R.id.course_checked, "field 'courseChecked'");
		target.courseChecked = (CheckBox) (view11);
	}
	/**
	 * Clears every bound field; it changes no view, only the holder's references.
	 */
	public static void reset(NewSelectCourseFragment$SelectTeacherAdapter$ViewHolder target) {
		target.chatTeacherHead = null;
		target.chatTeacherName = null;
		target.payStatus = null;
		target.courseName = null;
		target.courseNameDiscount = null;
		target.hourText = null;
		target.hourDetail = null;
		target.priceOrModel = null;
		target.priceOrModelDetail = null;
		target.startOrderBtn = null;
		target.courseChecked = null;
	}
}
