/*
 * Fragment shown when a group class has no vacancy. onCreate reads a GroupClass from the
 * arguments, onCreateView binds the views with ButterKnife and registers the fragment as the title
 * bar's listener, and onViewCreated fills in the class name, price, total time, enrollment count
 * and deadline. The title bar calls back into the ITitleBar methods to get a back button and a
 * title, and gets no right view. Both bound buttons finish the hosting activity, and the
 * teacher-detail button first sends a broadcast.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class GroupClassNoVacancyFragment extends Fragment implements ITitleBar {
	@InjectView(R.id.tb_no_vacancy)
	TitleBar mNoVacancyTb;

	@InjectView(R.id.no_vacancy_class_name_tv)
	TextView mClassNameTv;

	@InjectView(R.id.no_vacancy_class_total_time_tv)
	TextView mClassTotalTimeTv;

	@InjectView(R.id.no_vacancy_class_enroll_state_tv)
	TextView mClassEnrollStateTv;

	@InjectView(R.id.no_vacancy_class_enroll_end_time_tv)
	TextView mClassEnrollEndTimeTv;

	@InjectView(R.id.no_vacancy_class_price_tv)
	TextView mClassPriceTv;

	@InjectView(R.id.no_vacancy_other_class_ll)
	LinearLayout mOtherClassLl;

	/**
	 * Stays null when there are no arguments or the bundle has no "group_class" entry;
	 * onViewCreated then hides mOtherClassLl and leaves the other fields unset.
	 */
	GroupClass groupClass = null;

	/**
	 * Runs in onCreate, which comes before onViewCreated reads groupClass. The cast assumes the
	 * serialized value is a GroupClass.
	 */
	private void loadArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			groupClass = (GroupClass) bundle.getSerializable("group_class");
		}
	}

	@Override
	public View createLeftView(Context context, ViewGroup viewGroup) {
		ImageView layout = TitleBarUtils.getBackButton(getActivity());
		layout.setOnClickListener(new GroupClassNoVacancyFragment$1(this));
		return layout;
	}

	@Override
	public void onLeftViewAttached(ViewGroup viewGroup) {

	}

	@Override
	public View createTitleView(Context context, ViewGroup viewGroup) {
		TextView tv_title = TitleBarUtils.getTitleTextView(context);
		tv_title.setText(R.string.group_class_title_no_vacancy);
		return tv_title;
	}

	@Override
	public void onTitleViewAttached(ViewGroup viewGroup) {

	}

	@Override
	public View createRightView(Context context, ViewGroup viewGroup) {
		// Returning null gives the title bar no right-hand view.
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_class_no_vacancy, null);
		// Must run before setTitleBarListener, because inject is what assigns mNoVacancyTb.
		// Inflating with a null parent means the root's layout params are not resolved against the
		// container.
		ButterKnife.inject(this, view);
		mNoVacancyTb.setTitleBarListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (groupClass != null) {
			mOtherClassLl.setVisibility(View.VISIBLE);
			// The fourth-level name is appended only when it is not empty: "Math" with "Algebra"
			// gives "Math - Algebra", and "Math" with "" gives "Math".
			if (TextUtils.isEmpty(groupClass.getCourseForthName())) {
				mClassNameTv.setText(groupClass.getCourseName());
			} else {
				mClassNameTv.setText(groupClass.getCourseName() + " - " + groupClass.getCourseForthName());
			}
			mClassPriceTv.setText(String.valueOf(groupClass.getTotalMoney()));

			SpannableStringBuilder ssb = new SpannableStringBuilder(groupClass.getTotalTime() + getString(R.string.group_class_period));
			ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.color7));
			// Colors everything except the last two characters. For example, a total time of 12
			// plus a two-character period suffix gives a length of 4, and only "12" (0..2) is
			// colored.
			ssb.setSpan(color, 0, ssb.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mClassTotalTimeTv.setText(ssb);

			SpannableStringBuilder ssb1 = new SpannableStringBuilder(groupClass.getEnrollNum() + "/" + groupClass.getMaximum());
			ForegroundColorSpan color1 = new ForegroundColorSpan(getResources().getColor(R.color.color7));
			// Colors only the enrolled count. For 8/10 the span runs from 0 to the length of "8",
			// which is 1, so "/10" keeps the default color.
			ssb1.setSpan(color1, 0, String.valueOf(groupClass.getEnrollNum()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mClassEnrollStateTv.setText(ssb1);

			mClassEnrollEndTimeTv.setText(DateFormat.formatDate(groupClass.getDeadline()));
		} else {
			mOtherClassLl.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.no_vacancy_return_list_btn)
	protected void clickLookMoreClassLl() {
		getActivity().finish();
	}

	@OnClick(R.id.no_vacancy_return_teacher_detail_btn)
	protected void clickReturnTeacherDetailBtn() {
		// The finish action is broadcast before this activity finishes, so registered receivers
		// get it while this activity is still running.
		getActivity().sendBroadcast(new Intent("com.meltavex.teach.android.groupclass.finish"));
		getActivity().finish();
	}
}
