/*
 * List adapter for course-hour rows, where each element is an AppointmentItem. getView reuses a
 * row's ViewHolder through the view tag, and bindView fills in the date, a partly bold duration
 * and the status text. For items with a positive id, bindView also attaches a click that opens a
 * detail screen through TerminalActivity.a. The type field chooses which screen opens, so setType
 * should be called before rows are clicked. setItems and clear replace the contents and refresh
 * the list.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.courses.AppointmentDetailV4Fragment;
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.fragment.courses.GroupAppointDetailFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** 课时详情列表 */
public class CourseHourDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context mContext;
	/**
	 * Raw list; getAppointmentItem casts each element to AppointmentItem, so only those may be
	 * passed to setItems.
	 */
	private ArrayList items = new ArrayList();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * 0 opens single-appointment detail, 1 group detail; any other value makes clicks do nothing.
	 * Defaults to 0.
	 */
	int type;

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	public CourseHourDetailAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	private void bindView(ViewHolder holder, final int position) {
		final AppointmentItem item = getAppointmentItem(position);
		SpannableString text = new SpannableString(mContext.getString(R.string.course_hours_month_number,item.during));
		// Bolds everything except the last two characters, e.g. a 6-character string gets indices
		// 0–3 bold.
		text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.mDuring.setText(text);
		holder.mDate.setText(dateFormat.format(new Date(item.createTime)));
		// Rows are recycled, so the else branch must clear the listener and icon left by a
		// previous item.
		if (item.id > 0) {
			holder.mShowCanClickIcon.setVisibility(View.VISIBLE);
			holder.mCourseHourDetailLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putLong("appointId", item.id);
					// Both branches pass the id as "appointId" and differ only in fragment class
					// and the number 1000 or 1001.
					if (type == 0) {
						TerminalActivity.a(mContext, AppointmentDetailV4Fragment.class, bundle, 1000);
					} else if (type == 1) {
						TerminalActivity.a(mContext, GroupAppointDetailFragment.class, bundle, 1001);
					}
				}
			});
		} else {
			holder.mShowCanClickIcon.setVisibility(View.GONE);
			holder.mCourseHourDetailLayout.setOnClickListener(null);
		}
		holder.mStatus.setText(item.statusText);
	}

	public void setItems(ArrayList items) {
		// Copies the elements, so later changes to the caller's list are not seen; a null argument
		// throws at addAll.
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public AppointmentItem getAppointmentItem(int position) {
		return (AppointmentItem) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAppointmentItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position, not the appointment id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null != convertView) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// Passes false so the row is not attached to parent here; the list attaches the
			// returned view itself.
			convertView = inflater.inflate(R.layout.course_hours_detail_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		bindView(holder, position);
		return convertView;
	}

	class ViewHolder {

		@InjectView(R.id.course_hours_detail_date)
		TextView mDate;
		@InjectView(R.id.course_hours_detail_duringtime)
		TextView mDuring;
		@InjectView(R.id.course_hours_detail_status)
		TextView mStatus;
		@InjectView(R.id.calss_hours_show_can_click_icon)
		ImageView mShowCanClickIcon;
		@InjectView(R.id.course_hours_detail_item_layout)
		LinearLayout mCourseHourDetailLayout;

		/**
		 * Filled by the generated injector from the annotated ids above.
		 */
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Read when a row is clicked, not at bind time, so a change applies to existing rows.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

}
