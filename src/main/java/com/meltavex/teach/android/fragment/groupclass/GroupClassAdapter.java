/*
 * Fills rows of a group-class list from GroupClass items. getView inflates a row or reuses one,
 * keeping its ViewHolder in the row's tag, and then calls bindItemView to write the item's text
 * and attach click handlers. Tapping the content area or the more-info text opens
 * GroupClassDetailFragment with the item in a bundle under "group_class". The enroll button's
 * label and enabled state depend on the item's status and on whether the system time has reached
 * the open time.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.UserInfo;

/**
 * Raw ArrayAdapter: bindItemView casts every item to GroupClass, so any other item type fails at
 * bind time.
 */
public class GroupClassAdapter extends ArrayAdapter {

	/**
	 * Supplies the activity for inflating and navigation, the resources for colors, and the target
	 * for enroll clicks.
	 */
	Fragment fragment;
	public GroupClassAdapter(Fragment fragment) {
		super(fragment.getActivity(), R.layout.all_group_class_list_layout);
		this.fragment = fragment;
	}

	private void bindItemView(ViewHolder holder, int position) {
		// The item is final so the listeners below can capture it, and they are set again on every
		// bind so a reused row never keeps the previous item's handlers.
		final GroupClass item = (GroupClass) getItem(position);
		holder.mClassContentRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("group_class", item);
				TerminalActivity.startFragment(fragment.getActivity(), GroupClassDetailFragment.class, bundle);
			}
		});
		holder.mLookMoreInfoTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("group_class", item);
				TerminalActivity.startFragment(fragment.getActivity(), GroupClassDetailFragment.class, bundle);
			}
		});
		holder.mEnrollTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fast repeat tap is dropped. When the user is logged in but the fragment is not
				// an AllGroupClassFragment, the tap does nothing.
				if(!ClickUtil.isFastClick()) {
					if (UserInfo.getInstance().isLogin()) {
						if(fragment instanceof AllGroupClassFragment) {
							((AllGroupClassFragment) fragment).enrollClass(item);
						}
					} else {
						LoginManager.getInstance().startSignIn(fragment);
					}
				}
			}
		});
		
		// TextUtils.isEmpty also treats null as empty. For example, course "A" with forth name "B"
		// shows "A - B", and course "A" with no forth name shows just "A".
		if (TextUtils.isEmpty(item.getCourseForthName())) {
			holder.mClassNameTv.setText(item.getCourseName());
		} else {
			holder.mClassNameTv.setText(item.getCourseName() + " - " + item.getCourseForthName());
		}
		
		holder.mClassPriceTv.setText(String.valueOf(item.getTotalMoney()));
		
		// The unit suffix is two characters, so the spans split there. A total time of 12 gives
		// "12课时" (length 4), with the number color over 0–2 and the unit color over 2–4.
		SpannableStringBuilder totalTime = new SpannableStringBuilder(item.getTotalTime() + "课时");
		totalTime.setSpan(new ForegroundColorSpan(fragment.getResources()
				.getColor(
						R.color.groupclass_item_totaltime_num_color)), 0,
						totalTime.length() - 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalTime.setSpan(new ForegroundColorSpan(
				fragment.getResources()
				.getColor(
						R.color.groupclass_item_totaltime_uinit_color)),
						totalTime.length() - 2,
						totalTime.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.mClassTotalTimeTv.setText(totalTime);
		
		holder.mClassOpenTimeTv.setText(DateFormat.formatDate(item.getOpenTime()));
		
		holder.mClassPositionTv.setText(item.getLocation());
		
		switch(GroupClassStatusEnum.fromType(item.getStatus())) {
			case waitOpenWithEnroll: 
			case waitOpenWithoutEnroll: {
				// Enrollment stays open only while the system time is strictly before the open
				// time. Equal times already count as ended.
				if (item.getSysTime() >= item.getOpenTime()) {
					holder.mEnrollTv.setText("报名结束");
					holder.mEnrollTv.setEnabled(false);
					holder.mEnrollTv.setClickable(false);
					break;
				} else {
					holder.mEnrollTv.setText("立即报名");
					holder.mEnrollTv.setEnabled(true);
					holder.mEnrollTv.setClickable(true);
				}
				break;
			}
			// Any other status shows the item's own status text on a disabled, unclickable button.
			default: {
				holder.mEnrollTv.setText(item.getStatusDesc());
				holder.mEnrollTv.setEnabled(false);
				holder.mEnrollTv.setClickable(false);
				break;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder is stored in the tag for later reuse.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.all_group_class_list_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindItemView(holder, position);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Fields are package-private so the injector in the same package can assign them. The
	 * constructor fills them from the row passed in.
	 */
	static class ViewHolder {
		@InjectView(R.id.class_price)
		TextView mClassPriceTv;
		@InjectView(R.id.class_name)
		TextView mClassNameTv;
		@InjectView(R.id.class_total_time)
		TextView mClassTotalTimeTv;
		@InjectView(R.id.class_open_time)
		TextView mClassOpenTimeTv;
		@InjectView(R.id.class_position)
		TextView mClassPositionTv;
		@InjectView(R.id.class_content)
		RelativeLayout mClassContentRl;
		@InjectView(R.id.look_more_info_text)
		TextView mLookMoreInfoTv;
		@InjectView(R.id.enroll)
		TextView mEnrollTv;

		ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
	}
}
