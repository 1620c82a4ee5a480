/*
 * Turns the fragment's course rows into list items. Each row shows the teacher's name and head
 * image, the course name with an optional discount label, and a duration, price or model line,
 * plus an action button whose texts, background and click handler depend on the row's status.
 * Views are recycled through a holder kept as the view's tag, and setItems replaces the whole list
 * and redraws. The status values handled are 0, 1, 3 and 6, each bound to its own click handler.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;

/**
 * 选择老师课程页面adapter
 *
 */
class NewSelectCourseFragment$SelectTeacherAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context mContext;
	/**
	 * Raw list of AppointmentItem; getView casts each element back.
	 */
	private ArrayList items;
	/**
	 * Width 0, height wrap content (-2) and weight 1, so the course name takes the width left over
	 * in its row.
	 */
	LinearLayout.LayoutParams courseNameLayoutParams;
	final NewSelectCourseFragment fragment;

	public NewSelectCourseFragment$SelectTeacherAdapter(
			NewSelectCourseFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		items = new ArrayList();
		courseNameLayoutParams = new LinearLayout.LayoutParams(0, -2);
		mContext = context;
		inflater = LayoutInflater.from(context);
		courseNameLayoutParams.weight = 1.0F;
	}

	/**
	 * Copies the given list's elements, so later changes to that list show only after the next
	 * call; notifyDataSetChanged makes the list view redraw.
	 */
	public void setItems(ArrayList list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids do not stay stable across setItems.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		NewSelectCourseFragment$SelectTeacherAdapter$ViewHolder holder;
		// A recycled row already has its holder as tag; only such rows get the weighted layout
		// params, while fresh rows keep the layout's own.
		if (view != null) {
			holder = (NewSelectCourseFragment$SelectTeacherAdapter$ViewHolder) view.getTag();
			holder.courseName.setLayoutParams(courseNameLayoutParams);
		} else {
			view = inflater.inflate(
					R.layout.item_new_connect_teacher_course, parent, false);
			holder = new NewSelectCourseFragment$SelectTeacherAdapter$ViewHolder(this, view);
			view.setTag(holder);
		}
		AppointmentItem item = (AppointmentItem) getItem(i);
		// One span object per row, reused for the discount, duration and price texts.
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				fragment.getResources().getColor(R.color.black_1));

		// Only discounts from 10 to 99 fill the label; others clear it. The value is divided by 10, so 85 is passed
		// as 8.5.
		if (item.discount >= 10 && item.discount < 100) {
			String s = fragment.getString(R.string.select_course_package_discount,
					new Object[] { Methods.formatNumber((double) item.discount / 10D) });
			SpannableStringBuilder discountBuilder = new SpannableStringBuilder(
					s);
			// Colors all but the first and last characters; 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so
			// text inserted at either edge stays uncolored.
			discountBuilder.setSpan(colorSpan, 1,
					discountBuilder.length() - 1, 33);
			holder.courseNameDiscount.setText(discountBuilder);
		} else {
			holder.courseNameDiscount.setText("");
		}
		holder.courseName.setText(item.courseName);
		holder.chatTeacherName.setText(item.teacherName);
		// The same resource serves as placeholder and error image; loadOptions belongs to the
		// fragment and is shared by every row.
		fragment.loadOptions.placeholderResId = 0x7f020136;
		fragment.loadOptions.errorResId = 0x7f020136;
		// With an empty or null headUrl no image load is started.
		if (!TextUtils.isEmpty(item.headUrl)) {
			holder.chatTeacherHead.loadImage(item.headUrl, fragment.loadOptions,
					null);
		}

		// Status 0 shows the deposit duration from totalTime and the amount from totalMoney; its
		// button opens the deposit payment with continue_pay 0.
		if (item.status == 0) {
			holder.payStatus.setText(R.string.appointment_needs_pay);
			holder.startOrderBtn.setText(R.string.appointment_need_to_pay);
			holder.hourText.setText(R.string.appointment_deposit_hour);
			holder.priceOrModel.setText(R.string.appointment_amount_of_money);
			SpannableStringBuilder durationBuilder = new SpannableStringBuilder(
					fragment.getString(R.string.f_mins,new Object[] { item.totalTime }));
			// Colors all but the last two characters of the formatted duration; for a 6-character
			// text, characters 0 to 3 are colored.
			durationBuilder.setSpan(colorSpan, 0,
					durationBuilder.length() - 2, 33);
			holder.hourDetail.setText(durationBuilder);
			SpannableStringBuilder priceBuilder = new SpannableStringBuilder(
					fragment.getString(R.string.hotel_price_yuan, new Object[] { Methods
							.formatNumber(item.totalMoney) }));
			// Colors everything but the last character of the formatted price.
			priceBuilder.setSpan(colorSpan, 0,
					priceBuilder.length() - 1, 33);
			holder.priceOrModelDetail.setText(priceBuilder);
			holder.startOrderBtn.setBackgroundDrawable(fragment.getResources()
					.getDrawable(R.drawable.new_select_teacher_course_ordered_button));
			// A new listener is set on each bind so a recycled button acts on the row it now
			// shows.
			holder.startOrderBtn.setOnClickListener(new NewSelectCourseFragment$SelectTeacherAdapter$1(this, item));
		}
		// Status 1 shows timeLong instead of totalTime and the model name instead of a price, and
		// its button opens an order screen chosen by isNew.
		if (item.status == 1) {
			holder.payStatus.setText(R.string.appointment_has_pay);
			holder.hourText.setText(R.string.course_experience_hour);
			SpannableStringBuilder durationBuilder = new SpannableStringBuilder(
					fragment.getString(R.string.f_mins, new Object[] { item.timeLong }));
			durationBuilder.setSpan(colorSpan, 0,
					durationBuilder.length() - 2, 33);
			holder.hourDetail.setText(durationBuilder);
			holder.priceOrModel.setText(R.string.course_experience_model);
			holder.priceOrModelDetail.setText(item.modelName);
			holder.startOrderBtn
					.setText(R.string.course_experience_btn);
			holder.startOrderBtn.setBackgroundDrawable(fragment.getResources()
					.getDrawable(R.drawable.new_select_teacher_course_experience_button));
			holder.startOrderBtn.setOnClickListener(new NewSelectCourseFragment$SelectTeacherAdapter$2(this, item));
		}
	 // Status 3 shows the same duration and price as status 0, but it sets the button text color
	 // and opens the course package purchase.
	 if (item.status == 3) {
			holder.payStatus.setText(R.string.appointment_pay_finished);
			holder.startOrderBtn.setText(R.string.appointment_repeat_select_course_btn);
			holder.hourText.setText(R.string.appointment_deposit_hour);
			holder.priceOrModel.setText(R.string.appointment_amount_of_money);
			SpannableStringBuilder durationBuilder = new SpannableStringBuilder(
					fragment.getString(R.string.f_mins,new Object[] { item.totalTime }));
			durationBuilder.setSpan(colorSpan, 0,
					durationBuilder.length() - 2, 33);
			holder.hourDetail.setText(durationBuilder);
			SpannableStringBuilder priceBuilder = new SpannableStringBuilder(
					fragment.getString(R.string.hotel_price_yuan, new Object[] { Methods
							.formatNumber(item.totalMoney) }));
			priceBuilder.setSpan(colorSpan, 0,
					priceBuilder.length() - 1, 33);
			holder.priceOrModelDetail.setText(priceBuilder);
			// Only statuses 3 and 6 set a text color on the button.
			holder.startOrderBtn.setTextColor(fragment.getResources().getColor(
					R.color.new_red_2));
			holder.startOrderBtn.setBackgroundDrawable(fragment.getResources()
					.getDrawable(R.drawable.new_select_teacher_course_finish_button));
			holder.startOrderBtn.setOnClickListener(new NewSelectCourseFragment$SelectTeacherAdapter$3(this, item));
		}
	// Status 6 repeats the status 0 layout with a different label and red button text, and its
	// button opens the deposit payment with continue_pay 1.
	if (item.status == 6) {
			holder.payStatus.setText(R.string.appointment_course_over_btn);
			holder.hourText.setText(R.string.appointment_deposit_hour);
			holder.priceOrModel.setText(R.string.appointment_amount_of_money);
			SpannableStringBuilder durationBuilder = new SpannableStringBuilder(
					fragment.getString( R.string.f_mins,new Object[] { item.totalTime }));
			durationBuilder.setSpan(colorSpan, 0,
					durationBuilder.length() - 2, 33);
			holder.hourDetail.setText(durationBuilder);
			SpannableStringBuilder priceBuilder = new SpannableStringBuilder(
					fragment.getString(R.string.hotel_price_yuan, new Object[] { Methods
							.formatNumber(item.totalMoney) }));
			priceBuilder.setSpan(colorSpan, 0,
					priceBuilder.length() - 1, 33);
			holder.priceOrModelDetail.setText(priceBuilder);
			holder.startOrderBtn.setText(R.string.appointment_has_repay_btn);
			holder.startOrderBtn.setTextColor(fragment.getResources().getColor(
					R.color.new_red_2));
			holder.startOrderBtn.setBackgroundDrawable(fragment.getResources()
					.getDrawable(R.drawable.new_select_teacher_course_ordered_button));
			holder.startOrderBtn.setOnClickListener(new NewSelectCourseFragment$SelectTeacherAdapter$4(this, item));
		}
		return view;
	}

}
