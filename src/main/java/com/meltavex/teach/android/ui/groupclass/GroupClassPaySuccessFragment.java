/*
 * Fragment shown after a group class has been paid for. onCreate reads the class and the amount
 * paid from the arguments, onCreateView binds the views and registers the fragment with the title
 * bar, and onViewCreated shows the amount and, when a class is present, its name, total time and
 * location. The order button posts an EventBus event, opens the home activity on tab 3 and
 * finishes the current activity. The title bar gets a back button and a fixed title through the
 * ITitleBar callbacks.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.orders.CoursePacketEvent;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

public class GroupClassPaySuccessFragment extends Fragment implements ITitleBar {
	@InjectView(R.id.tb_group_class_pay_success)
	TitleBar mGroupClassPaySuccessTb;

	@InjectView(R.id.group_class_pay_result_tv)
	TextView mPayResultTv;

	@InjectView(R.id.group_class_name_tv)
	TextView mClassNameTv;

	@InjectView(R.id.group_class_total_time_tv)
	TextView mClassTotalTimeTv;

	@InjectView(R.id.group_class_position_tv)
	TextView mClassPositionTv;

	@InjectView(R.id.group_class_info_ll)
	RelativeLayout mClassInfoLl;

	/**
	 * Null when the arguments lack "group_class"; onViewCreated then hides mClassInfoLl.
	 */
	GroupClass groupClass;
	/**
	 * Defaults to 0 both without a bundle and when "course_cost" is absent, so the result text
	 * still shows a formatted zero.
	 */
	double courseCost = 0;

	/**
	 * Called from onCreate, so both fields are set before onViewCreated reads them.
	 */
	private void loadArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			groupClass = (GroupClass) bundle.getSerializable("group_class");
			courseCost = bundle.getDouble("course_cost", 0);
		}
	}

	@Override
	public View createLeftView(Context context, ViewGroup viewGroup) {
		ImageView layout = TitleBarUtils.getBackButton(getActivity());
		layout.setOnClickListener(new GroupClassPaySuccessFragment$1(this));
		return layout;
	}

	@Override
	public void onLeftViewAttached(ViewGroup viewGroup) {

	}

	@Override
	public View createTitleView(Context context, ViewGroup viewGroup) {
		TextView tv_title = TitleBarUtils.getTitleTextView(context);
		tv_title.setText("支付成功");
		return tv_title;
	}

	@Override
	public void onTitleViewAttached(ViewGroup viewGroup) {

	}

	@Override
	public View createRightView(Context context, ViewGroup viewGroup) {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_class_pay_success, null);
		ButterKnife.inject(this, view);
		// Works only after inject has assigned mGroupClassPaySuccessTb.
		mGroupClassPaySuccessTb.setTitleBarListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The amount is always shown, even when groupClass is null, because only the class details
		// are inside the null check below.
		mPayResultTv.setText("您已成功支付" + Methods.formatDecimal(courseCost) + "元");
		if (groupClass != null) {
			mClassInfoLl.setVisibility(View.VISIBLE);
			// Same naming rule as the no-vacancy screen: the fourth-level name is joined with " -
			// " only when it is not empty.
			if (TextUtils.isEmpty(groupClass.getCourseForthName())) {
				mClassNameTv.setText(groupClass.getCourseName());
			} else {
				mClassNameTv.setText(groupClass.getCourseName() + " - " + groupClass.getCourseForthName());
			}

			SpannableStringBuilder ssb = new SpannableStringBuilder(groupClass.getTotalTime() + "课时");
			ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.color7));
			// The two spans split the text at length - 2, so the number and the two-character unit
			// get different colors. For example, 12 gives a 4-character string: 0..2 uses color7
			// and 2..4 uses color11.
			ssb.setSpan(color, 0, ssb.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan color2 = new ForegroundColorSpan(getResources().getColor(R.color.color11));
			ssb.setSpan(color2, ssb.length() - 2, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mClassTotalTimeTv.setText(ssb);

			mClassPositionTv.setText(groupClass.getLocation());
		} else {
			mClassInfoLl.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.group_class_goto_order_btn)
	public void clickGotoOrderBtn() {
		CoursePacketEvent event = new CoursePacketEvent();
		// A packet id of 0 is what subscribers receive from this screen.
		event.packetId = 0;
		EventBus.getDefault().post(event);
		// Tab 3 is opened before finish(), so the home screen is started while this activity is
		// still alive.
		HomeActivity.startWithTab(getActivity(), 3, null);
		getActivity().finish();
	}
}
