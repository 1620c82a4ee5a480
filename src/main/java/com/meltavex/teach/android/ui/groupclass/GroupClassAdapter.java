/*
 * Supplies the list rows for group classes shown by a host fragment, reusing each row's views
 * through a ViewHolder kept in the row's tag. getView inflates or recycles a row, then bindItem
 * fills in the class text and sets the enroll view from the class status. Tapping the row or its
 * more-info view opens GroupClassDetailFragment in a TerminalActivity with the class under the
 * "group_class" key. Tapping enroll leads to sign-in or to the host's enroll check.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

public class GroupClassAdapter extends ArrayAdapter {

    /**
     * Host fragment. Its activity inflates rows and starts the detail screen, and its resources
     * supply the hour colors.
     */
    Fragment fragment;
    public GroupClassAdapter(Fragment fragment) {
        super(fragment.getActivity(), R.layout.group_class_list_item);
        this.fragment = fragment;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Runs on every getView, including for recycled rows. The listeners are therefore replaced
     * each time and capture this position's final item; otherwise a reused row would open or
     * enroll the class it showed before.
     */
    private void bindItem(ViewHolder viewHolder, int position) {
        final GroupClass item = (GroupClass)getItem(position);

        viewHolder.mClassContentRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putSerializable("group_class", item);
                TerminalActivity.start(fragment.getActivity(),GroupClassDetailFragment.class,args);
            }
        });
        viewHolder.mLookMoreInfoTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putSerializable("group_class", item);
                TerminalActivity.start(fragment.getActivity(),GroupClassDetailFragment.class,args);
            }
        });
        viewHolder.mEnrollTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtil reports as fast clicks are ignored. A logged-in user reaches
                // checkEnroll only when the host is an AllGroupClassFragment; with any other host
                // the tap does nothing.
                if (!ClickUtil.isFastClick()) {
                    if (UserInfo.getInstance().isLogin()) {
                        if (fragment instanceof AllGroupClassFragment) {
                            ((AllGroupClassFragment) fragment).checkEnroll(item);
                        }
                    } else {
                        LoginManager.getInstance().startSignIn(fragment);
                    }
                }
            }
        });
        // A null or empty fourth name shows just the course name; otherwise the two are joined
        // with " - ".
        if (TextUtils.isEmpty(item.getCourseForthName())) {
            viewHolder.mClassNameTv.setText(item.getCourseName());
        } else {
            viewHolder.mClassNameTv.setText(item.getCourseName()+" - "+item.getCourseForthName());
        }
        viewHolder.mClassPriceTv.setText(String.valueOf(item.getTotalMoney()));

        // The suffix is two characters, so length minus two splits the hours from it. For example,
        // 12 gives a four-character string, colored color_ff5c5c from 0 to 2 and white from 2 to
        // 4.
        SpannableStringBuilder sp = new SpannableStringBuilder(item.getTotalTime()+"课时");
        sp.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.color_ff5c5c)), 0,sp.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.white)), sp.length()-2,sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.mClassTotalTimeTv.setText(sp);

        viewHolder.mClassOpenTimeTv.setText(DateFormat.formatTime(item.getOpenTime()));
        viewHolder.mClassPositionTv.setText(item.getLocation());

        // Only the two waiting-to-open statuses can enroll, and only while the item's system time
        // is before its open time. At or after that time the button shows the closed label and is
        // disabled. Every other status shows its own description, also disabled.
        GroupClassStatusEnum groupClassStatusEnum = GroupClassStatusEnum.fromType(item.getStatus());
        switch (groupClassStatusEnum) {
            case waitOpenWithEnroll:
            case waitOpenWithoutEnroll:
                if (item.getSysTime() >= item.getOpenTime()) {
                    viewHolder.mEnrollTv.setText("报名结束");
                    viewHolder.mEnrollTv.setEnabled(false);
                    viewHolder.mEnrollTv.setClickable(false);
                } else {
                    viewHolder.mEnrollTv.setText("立即报名");
                    viewHolder.mEnrollTv.setEnabled(true);
                    viewHolder.mEnrollTv.setClickable(true);
                }
                break;
            default:
                viewHolder.mEnrollTv.setText(item.getStatusDesc());
                viewHolder.mEnrollTv.setEnabled(false);
                viewHolder.mEnrollTv.setClickable(false);
                break;
        }
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder;
		// A new row is inflated without a parent and tagged with its holder, so later reuse of
		// that row skips the view lookups.
		if (convertView == null) {
			
			convertView = View.inflate(fragment.getActivity(), R.layout.group_class_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		bindItem(viewHolder, position);
		return convertView;
	}

	static class ViewHolder {

		@InjectView(R.id.group_class_price_tv)
	    TextView mClassPriceTv;

		@InjectView(R.id.group_class_name_tv)
	    TextView mClassNameTv;
		
		@InjectView(R.id.group_class_total_time_tv)
	    TextView mClassTotalTimeTv;
		
		@InjectView(R.id.group_class_open_time_tv)
	    TextView mClassOpenTimeTv;
		
		@InjectView(R.id.group_class_position_tv)
	    TextView mClassPositionTv;

		@InjectView(R.id.group_class_content_rl)
		RelativeLayout mClassContentRl;
		
		@InjectView(R.id.group_class_look_more_tv)
		TextView mLookMoreInfoTv;
		
		@InjectView(R.id.group_class_enroll_tv)
	    TextView mEnrollTv;

		/**
		 * ButterKnife.inject fills the annotated fields through
		 * GroupClassAdapter$ViewHolder$$ViewInjector, and fails if a required id is absent from
		 * the row layout.
		 */
		ViewHolder(View view) {
	        ButterKnife.inject(this, view);
	    }
	}
}
