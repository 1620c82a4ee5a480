/*
 * Backs a list of course-hour rows, one per AppointmentItem, showing duration, creation time and
 * status. getView reuses recycled rows through a ViewHolder stored as the view tag. bindView fills
 * the holder and, for an item with a positive id, makes the row open the detail screen chosen by
 * type. setItems and clearItems replace the adapter's own list and call notifyDataSetChanged so
 * the list view redraws.
 */
package com.meltavex.teach.android.ui.orders;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.courses.AppointmentDetailV4Fragment;
import com.meltavex.teach.android.ui.courses.AppointmentItem;
import com.meltavex.teach.android.ui.courses.GroupAppointDetailFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class CourseHourDetailAdapter extends BaseAdapter {
	/**
	 * Chooses the detail screen on click: 0 opens AppointmentDetailV4Fragment, 1 opens
	 * GroupAppointDetailFragment, and any other value makes the click do nothing. It is read when
	 * the row is clicked, so setType also affects rows already bound.
	 */
	int type;
	Context mContext;
	private LayoutInflater inflater;
	private ArrayList<AppointmentItem> items = new ArrayList<AppointmentItem>();
	/**
	 * Formats createTime as epoch milliseconds in the device's default locale and time zone.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

	class ViewHolder {
		@InjectView(2131230944)
		TextView mDuring;
		@InjectView(2131231002)
		TextView mDate;
		@InjectView(2131231003)
		TextView mStatus;
		@InjectView(2131231004)
		ImageView mShowCanClickIcon;
		@InjectView(2131231001)
		LinearLayout mCourseHourDetailLayout;

		ViewHolder(View contentView) {
			ButterKnife.inject(this, contentView);
		}
	}

	private void bindView(ViewHolder holder, int position) {
		final AppointmentItem item = getAppointmentItem(position);
		SpannableString spanText = new SpannableString(mContext.getString(2131427464, item.during));
		// Bolds every character except the last two, so a 6-character string is bold on characters
		// 0 to 3. A string shorter than two characters gives a negative end, and setSpan throws.
		spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, spanText.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		holder.mDuring.setText(spanText);
		holder.mDate.setText(dateFormat.format(new Date(item.createTime)));

		// Both branches set the icon and the listener because convertView is recycled; without the
		// else branch, a row could keep the icon and click handler of an item bound to it earlier.
		if (item.id > 0) {
			holder.mShowCanClickIcon.setVisibility(View.VISIBLE);
			holder.mCourseHourDetailLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle args = new Bundle();
					args.putLong("appointId", item.id);

					if (type == 0) {
						// The request codes 1000 and 1001 differ per screen, so the two results
						// can be told apart.
						TerminalActivity.startForResult(mContext, AppointmentDetailV4Fragment.class, args, 1000);

					} else if (type== 1) {
						TerminalActivity.startForResult(mContext, GroupAppointDetailFragment.class, args, 1001);
					}
				}
			});
		} else {
			holder.mShowCanClickIcon.setVisibility(View.GONE);
			// setClickable(false) must come after this call, because setOnClickListener marks the
			// view clickable even when passed null.
			holder.mCourseHourDetailLayout.setOnClickListener(null);
			holder.mCourseHourDetailLayout.setClickable(false);
		}
		holder.mStatus.setText(item.statusDesc);
	}

	/**
	 * Copies the elements into the adapter's own list, so later changes to the argument are not
	 * seen until setItems is called again; a null argument makes addAll throw.
	 */
	public void setItems(ArrayList<AppointmentItem> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	public AppointmentItem getAppointmentItem(int position) {
		return items.get(position);
	}

	public CourseHourDetailAdapter(Context context) {
		mContext = context;
		this.inflater = LayoutInflater.from(context);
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
		// Returns the row position, not the appointment id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled convertView already carries a ViewHolder as its tag; a new row is inflated,
		// gets a holder, and stores it as the tag for later reuse.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(2130903118, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		bindView(holder, position);
		return convertView;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void clearItems() {
		this.items.clear();
		this.notifyDataSetChanged();
	}
}
