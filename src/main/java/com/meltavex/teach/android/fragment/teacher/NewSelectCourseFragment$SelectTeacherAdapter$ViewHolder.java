/*
 * Holds the views of one course row so the adapter can bind a recycled row without looking up its
 * views again; the adapter creates one per inflated row and stores it as the row's tag.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

class NewSelectCourseFragment$SelectTeacherAdapter$ViewHolder {
	final NewSelectCourseFragment$SelectTeacherAdapter adapter;

	@InjectView(R.id.chat_teacher_head)
	RoundedImageView chatTeacherHead;
	@InjectView(R.id.chat_teacher_name)
	TextView chatTeacherName;
	@InjectView(R.id.pay_status)
	TextView payStatus;
	@InjectView(R.id.course_name)
	TextView courseName;
	@InjectView(R.id.course_name_discount)
	TextView courseNameDiscount;
	@InjectView(R.id.hour_text)
	TextView hourText;
	@InjectView(R.id.hour_detail)
	TextView hourDetail;
	@InjectView(R.id.price_or_model)
	TextView priceOrModel;
	@InjectView(R.id.price_detail_or_model_detail)
	TextView priceOrModelDetail;
	@InjectView(R.id.start_order_btn)
	Button startOrderBtn;
	@InjectView(R.id.course_checked)
	CheckBox courseChecked;

	/**
	 * ButterKnife.inject fills every annotated field from the given row view, so the fields are
	 * usable once the constructor returns; the view must come from a layout that has all these
	 * ids.
	 */
	NewSelectCourseFragment$SelectTeacherAdapter$ViewHolder(NewSelectCourseFragment$SelectTeacherAdapter adapter, View view) {
		this.adapter = adapter;
		ButterKnife.inject(this, view);
	}
}
