/*
 * Feeds the parsed plan days into the booking widget and turns a tapped day into the fragment's
 * current choice. bindView shows each day as month-day with a YES or NO availability mark.
 * selectPlan parses the day into the fragment's orderDate, fills its date and time-slot texts and
 * records the item as selectedPlan, writing the fragment's fields directly.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.booking.BookingAdapter;
import com.meltavex.teach.android.view.booking.BookingAdapter$ViewHolder;

import java.text.ParseException;

/**
 * 适配可预约日期数据
 */
class SelectOrderDateFragment$BookingCoursesAdapter extends BookingAdapter<SelectOrderDateFragment$PlanDetail> {
	
	final SelectOrderDateFragment fragment;
	
	public SelectOrderDateFragment$BookingCoursesAdapter(SelectOrderDateFragment fragment,Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void bindView(SelectOrderDateFragment$PlanDetail item, int position, BookingAdapter$ViewHolder vh) {
		try {
			vh.bookingDate.setText(fragment.shortDateFormat.format(fragment.dateFormat.parse(item.planDate)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		vh.bookingState.setText(item.valid == 0 ? "NO" : "YES");
	}
	
	@Override
	public boolean isSelectable(SelectOrderDateFragment$PlanDetail item) {
		return true;
	}
	
	@Override
	public void selectPlan(SelectOrderDateFragment$PlanDetail item) {
		try {
			// On a parse failure orderDate keeps its previous value, so the labels below show the
			// earlier date.
			fragment.orderDate = fragment.dateFormat.parse(item.planDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		fragment.mOrderDate.setText(fragment.shortDateFormat.format(fragment.orderDate));
		
		StringBuilder timeBuilder = new StringBuilder();
		// Joins slots as begin~end separated by comma and space, so slots 08:00/10:00 and
		// 14:00/16:00 become 08:00~10:00, 14:00~16:00.
		for (int i = 0; i < item.timeSlots.size(); i++) {
			Pair<String, String> pair = item.timeSlots.get(i);
			timeBuilder.append(pair.first);
			timeBuilder.append("~");
			timeBuilder.append(pair.second);
			if (i != item.timeSlots.size() - 1) {
				timeBuilder.append(", ");
			}
		}
		// A day with valid 0 shows the no-time text even if it has slots; a valid day with no
		// slots shows the all-day text.
		fragment.mOrderableTimeText.setText(item.valid == 0 ? "无可约时间" : (TextUtils.isEmpty(timeBuilder.toString()) ? "全天可用"
				: timeBuilder.toString()));
				
		fragment.mOrderableDateText.setText(fragment.getActivity().getResources().getString(R.string.orderable_date_text,
				fragment.shortDateFormat.format(fragment.orderDate)));
				
		fragment.selectedPlan = item;
	}
	
}
