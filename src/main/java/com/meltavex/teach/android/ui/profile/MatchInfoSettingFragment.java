/*
 * Fragment for the quick match form, where the user picks up to 10 courses, a price range and a
 * phone number, then starts a match. matchInfo holds the form, and selectedStates maps course id
 * to selected; courseAdapter reads selectedStates too. Every edit path updates matchInfo and then
 * calls updateStartButton: grid toggles, selected-list removals, the more-subjects result, and the
 * price and phone watchers. onCreateView injects views before initView, and initView restores the
 * saved form before fetching the course list. Starting saves the form and either returns it to the
 * caller or opens the match result page.
 */
package com.meltavex.teach.android.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragmentActivity;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.data.MatchInfoDataHelper;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.view.InnerGridView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 快速匹配信息填写页面
 */

public class MatchInfoSettingFragment extends Fragment
		implements
			ITitleBar {

	@InjectView(2131231210)
	TitleBar mTitleBar;
	@InjectView(2131231214)
	InnerGridView mCourseGv;
	@InjectView(2131231216)
	RadioGroup mPriceGroup;
	@InjectView(2131231221)
	EditText mPhoneNumEt;
	@InjectView(2131231217)
	RadioButton mLessRbtn;
	@InjectView(2131231218)
	RadioButton mBetweenRbtn;
	@InjectView(2131231219)
	RadioButton mGreaterRbtn;
	@InjectView(2131231220)
	RadioButton mNoLimitRbtn;
	@InjectView(2131231222)
	LinearLayout mStartLl;
	@InjectView(2131231223)
	TextView mStartTv;
	@InjectView(2131231212)
	ImageView mHintIv;
	// 课程选择器（已选）
	@InjectView(2131231213)
	InnerGridView mSelectedGv;

	/**
	 * The form being edited. Its courses list backs the selected grid, and it is what gets saved
	 * and returned.
	 */
	MatchInfo matchInfo = new MatchInfo();
	ArrayList<Course> courses = new ArrayList<Course>();

	CourseGridAdapter courseAdapter;
	CourseSelectedGridAdapter selectedAdapter;

	// 科目选择状态，true --> 选择
	private Map<Long, Boolean> selectedStates = new HashMap<Long, Boolean>();

	/**
	 * Read from the is_again_match argument. When true, starting returns matchInfo to the caller
	 * instead of opening the result page.
	 */
	private boolean isAgainMatch = false;

	/**
	 * Host activity, cast in onCreate. It serves as the adapter context, is finished on back or
	 * start, and receives the result.
	 */
	BaseFragmentActivity activity;

	/**
	 * Starts without arguments, so isAgainMatch stays false and starting opens the result page.
	 */
	public static void launch(Context context) {
		TerminalActivity.startFragment(context, MatchInfoSettingFragment.class, null);
	}

	/**
	 * The bundle may carry is_again_match, making a start return the form to the calling fragment.
	 */
	public static void launchForResult(Fragment fragment, Bundle bundle,
			int requestCode) {
		TerminalActivity.startFragmentForResult(fragment, MatchInfoSettingFragment.class, bundle,
				requestCode);
	}

	/**
	 * An id missing from selectedStates counts as unselected, so its first toggle selects it. With
	 * 10 courses already chosen, selecting an eleventh only shows a toast and returns; matchInfo
	 * and selectedStates stay unchanged. Deselecting uses List.remove, which matches by Course
	 * equality.
	 */
	final void toggleCourse(Course course) {
		boolean toggledSelectedState = false;
		// The id is cast to long so the boxed key is a Long like the stored keys. An Integer key
		// would never match.
		if (selectedStates.containsKey((long) course.id)) {
			toggledSelectedState = !selectedStates.get((long) course.id);
		} else {
			// 默认未选择，则变为选择
			toggledSelectedState = true;
		}

		if (toggledSelectedState) {
			if (matchInfo.courses.size() >= 10) {
				// 最多选择10个
				AppMethods.showToastText(TeachApplication.getInstance().getResources()
						.getString(R.string.match_info_subject_choose));
				return;
			}
			// 选择
			matchInfo.courses.add(course);
		} else {
			// 取消选择
			matchInfo.courses.remove(course);
		}
		if (matchInfo.courses.size() > 0) {
			mHintIv.setVisibility(View.GONE);
		} else {
			mHintIv.setVisibility(View.VISIBLE);
		}
		// The state is written after the limit check, so a refused selection is not recorded as
		// selected.
		selectedStates.put((long) course.id, toggledSelectedState);

		selectedAdapter.setCourses(matchInfo.courses);
		// courseAdapter holds this same selectedStates map, given in loadMatchInfo, so notifying
		// it redraws each cell's check state.
		courseAdapter.notifyDataSetChanged();

		updateStartButton();
	}
	// 从已选列表中移除课程，不论当前状态都置为未选择
	final void removeCourse(Course course) {
		// 取消选择
		selectedStates.put((long) course.id, false);
		matchInfo.courses.remove(course);

		// The selected adapter drops just this course here, while the other paths replace its
		// whole list with setCourses.
		selectedAdapter.removeCourse(course);
		courseAdapter.notifyDataSetChanged();
		if (matchInfo.courses.size() > 0) {
			mHintIv.setVisibility(View.GONE);
		} else {
			mHintIv.setVisibility(View.VISIBLE);

		}
		updateStartButton();
	}

	// 查看更多课程
	@OnClick(2131231215)
	public void onChooseMoreClick(View view) {
		Bundle param = new Bundle();
		// Sends the current list under "subjects". onActivityResult reads the chooser's list back
		// under the same key and replaces the selection with it.
		param.putSerializable("subjects", matchInfo.courses);
		TerminalActivity.startFragmentForResult(this, ChooseInterestSubjectFragment.class, param,
				REQUEST_MORE_SUBJECT);
	}

	/**
	 * Reachable only while updateStartButton leaves the start views clickable, that is, when the
	 * form is complete.
	 */
	@OnClick({2131231222, 2131231223})
	void onStartMatchClick(View view) {
		// 保存信息
		saveMatchInfo();

		// The form is saved first in either branch. Again-match returns it under match_info;
		// otherwise the result page opens. The activity finishes in both cases.
		if (isAgainMatch) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("match_info", matchInfo);
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
		} else {
			// 跳转到匹配结果页面，在关闭匹配信息填写页面
			MatchResultFragment.start(activity);
		}
		activity.finish();
	}

	/**
	 * Request code for the more-subjects chooser, checked in onActivityResult.
	 */
	final static int REQUEST_MORE_SUBJECT = 201;

	@Override
	public View createTitleView(Context context, ViewGroup root) {
		TextView titleView = TitleBarUtils.createTitleText(context);
		titleView.setText("\u5feb\u901f\u5339\u914d\u597d\u8001\u5e08");
		return titleView;
	}

	@Override
	public void onBindTitleView(ViewGroup root) {
	}

	@Override
	public View createLeftView(Context context, ViewGroup root) {
		ImageView backBtnIv = TitleBarUtils
				.createBackButton(getActivity());
		backBtnIv.setOnClickListener(new MatchInfoSettingFragment$6(this));
		return backBtnIv;
	}

	@Override
	public void onBindLeftView(ViewGroup root) {
	}

	@Override
	public View createRightView(Context context, ViewGroup root) {
		// No right-hand view in the title bar.
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored, and a non-OK result leaves the selection as it was.
		switch (requestCode) {
			case REQUEST_MORE_SUBJECT :
				if (resultCode == Activity.RESULT_OK) {
					matchInfo.courses.clear();
					matchInfo.courses.addAll((ArrayList<Course>) data
							.getSerializableExtra("subjects"));
					// Marks every known id unselected, then marks each returned course selected,
					// so courses dropped in the chooser are cleared. States {1:true, 2:true} with
					// result [2, 3] become {1:false, 2:true, 3:true}.
					for (Map.Entry<Long, Boolean> entry : selectedStates
							.entrySet()) {
						entry.setValue(false);
					}
					for (Course course : matchInfo.courses) {
						selectedStates.put((long) course.id, true);
					}
					if (matchInfo.courses.size() > 0) {
						mHintIv.setVisibility(View.GONE);
					} else {
						mHintIv.setVisibility(View.VISIBLE);
					}
					updateStartButton();
					selectedAdapter.setCourses(matchInfo.courses);
					courseAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (BaseFragmentActivity) getActivity();
		// Resize lets the layout shrink for the soft keyboard. Hidden keeps the keyboard closed
		// when the page opens.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_match_info, null);
		// Views must be injected before initView, which uses every bound field.
		ButterKnife.inject(this, view);
		readArguments();
		initView();
		return view;
	}

	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			isAgainMatch = args.getBoolean("is_again_match", false);
		}
	}

	private void initView() {
		mTitleBar.setTitleBarListener(this);

		courseAdapter = new CourseGridAdapter(activity);
		selectedAdapter = new CourseSelectedGridAdapter(activity);
		mCourseGv.setAdapter(courseAdapter);
		mSelectedGv.setAdapter(selectedAdapter);
		// Called after both adapters exist, because it gives them the restored courses and the
		// selection map.
		loadMatchInfo();

		// Listeners are attached after loadMatchInfo, so the restore's setText and setChecked
		// calls in refreshViews do not trigger them.
		courseAdapter
				.setOnChangeSelectedListener(new MatchInfoSettingFragment$1(this));

		// 列表上移除课程
		mSelectedGv.setOnItemClickListener(new MatchInfoSettingFragment$2(this));
		mPriceGroup
				.setOnCheckedChangeListener(new MatchInfoSettingFragment$3(this));
		mPhoneNumEt.addTextChangedListener(new MatchInfoSettingFragment$4(this));
		updateStartButton();
	}

	/**
	 * A priceType outside 0 to 3, such as -1, leaves every price button unchecked.
	 */
	private void refreshViews() {
		if (matchInfo.courses.size() > 0) {
			mHintIv.setVisibility(View.GONE);
		} else {
			mHintIv.setVisibility(View.VISIBLE);
		}

		mPhoneNumEt.setText(matchInfo.phoneNum);
		switch (matchInfo.priceType) {
			case 0 :
				mNoLimitRbtn.setChecked(true);
				break;
			case 1 :
				mLessRbtn.setChecked(true);
				break;
			case 2 :
				mBetweenRbtn.setChecked(true);
				break;
			case 3 :
				mGreaterRbtn.setChecked(true);
				break;
		}
	}

	public void loadMatchInfo() {
		// Null means nothing was saved. matchInfo then keeps its defaults and refreshViews is
		// skipped.
		String saveJson = MatchInfoDataHelper.getInstance().loadMatchInfo();
		if (saveJson != null) {
			JsonObject jsonObject = JsonObject.parse(saveJson);
			matchInfo.readFrom(jsonObject);
			refreshViews();
		}
		// Runs even without saved data, so the selected grid always reflects matchInfo.courses.
		selectedAdapter.setCourses(matchInfo.courses);
		// 获取当前已选课程
		if (matchInfo.courses.size() > 0) {
			for (Course course : matchInfo.courses) {
				selectedStates.put((long) course.id, true);
			}
		}
		courseAdapter.setSelectedMap(selectedStates);

		// The course list is fetched after the restore, and MatchInfoSettingFragment$5 fills the
		// course grid when it arrives.
		ServiceProvider.getCoursesForMatch(new MatchInfoSettingFragment$5(this));
	}

	private void saveMatchInfo() {
		JsonObject jo = new JsonObject();
		matchInfo.writeTo(jo);
		// Stored as a JSON string, which loadMatchInfo parses back into matchInfo next time.
		MatchInfoDataHelper.getInstance().saveMatchInfo(jo.toJsonString());
	}

	/**
	 * Enables start only with at least one course, a priceType other than -1 and a non-empty
	 * phone. For example, two courses, priceType 0 and phone "" stay disabled. When disabled, both
	 * start views are made unclickable and unfocusable, and the text is dimmed to 0.6 alpha.
	 */
	final void updateStartButton() {
		if (matchInfo.courses.size() > 0 && matchInfo.priceType != -1
				&& matchInfo.phoneNum != null && !matchInfo.phoneNum.equals("")) {
			mStartLl.setBackgroundResource(R.drawable.match_start_bg);
			mStartLl.setFocusable(true);
			mStartLl.setClickable(true);
			mStartTv.setFocusable(true);
			mStartTv.setClickable(true);
			mStartTv.setAlpha(1f);
		} else {
			mStartLl.setBackgroundResource(R.drawable.match_start_btn_disable);
			mStartTv.setAlpha(0.6f);
			mStartLl.setFocusable(false);
			mStartLl.setClickable(false);
			mStartTv.setFocusable(false);
			mStartTv.setClickable(false);
		}
	}
}
