/*
 * Lets a logged-in student view and edit their profile, then save it. onCreateView binds the views
 * and calls loadProfile, which fills the fields first from the cached UserProfile JSON and then
 * from the server response, both through personalInfo and fillFields. City, school and interest
 * choices come back from child fragments through onActivityResult, and a new head image goes
 * through capture or gallery, then crop, into headImageUri. Saving runs validateName and done,
 * which may upload the image before saveProfile sends the full update, caches it, posts a
 * MineEvent and finishes. Leaving goes through back, where hasChanges compares the edited state
 * (gender, birthdayMillis, cityCode, schoolId, interestSubjects and the editors) against
 * personalInfo.
 */
package com.meltavex.teach.android.ui.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.home.MineEvent;
import com.meltavex.teach.android.ui.photo.CropImageActivity;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.image.ImagePickUtil;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.SearchEditText;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment for student profile
 *
 */
public class PersonalInfoFragment extends SmartFragment implements ITitleBar {

	@InjectView(R.id.personal_info_main_layout)
	ScrollView mMainLayout;
	
	@InjectView(R.id.personal_info_title)
	TitleBar mPersonalInfoTitle;

	@InjectView(R.id.et_personal_info_name)
	EditText mNameEditor;

	@InjectView(R.id.tv_personal_info_city)
	TextView mCityEditor;
	
	@InjectView(R.id.tv_personal_info_school)
	TextView mSchoolEditor;
	
	@InjectView(R.id.et_personal_info_parent_tel)
	SearchEditText mParentTelEditor;
	
	@InjectView(R.id.tv_personal_info_interest_subject)
	FlowLayout mInterestSubjectEditor;
	
	@InjectView(R.id.iv_personal_info_img)
	RoundedImageView mPersonalInfoImg;
	
	@InjectView(R.id.tv_personal_info_gender)
	TextView mGenderEditor;
	
	@InjectView(R.id.tv_personal_info_birthday)
	TextView mBirthdayEditor;
	
	@InjectView(R.id.ll_personal_info_gender)
	LinearLayout mPersonalInfoGender;
	
	@InjectView(R.id.ll_personal_info_birthday)
	LinearLayout mPersonalInfoBirthday;
	
	@InjectView(R.id.et_personal_info_address)
	SearchEditText mAddressEditor;
	
	@InjectView(R.id.ll_personal_info_interest_subject)
	RelativeLayout mInterestSubjectLayout;
	
	@InjectView(R.id.ll_personal_info_interest_subject_to_edit)
	LinearLayout mInterestSubjectEditLayout;

	/**
	 * A value of -1 means no birthday has been chosen yet. birthMonth is kept 1-based (onDateSet
	 * adds 1 to the picker's 0-based month), so it must be reduced by 1 before it goes back into a
	 * Calendar or DatePickerDialog.
	 */
	int birthYear = -1;
    int birthMonth = -1;
    int birthDay = -1;
    // 头像的uri
    private Uri headImageUri;					
    // 相机拍照的Uri
    Uri cameraImageUri;							
    // 区县名字
	String cityName;							
	// 区县code
	String cityCode;							
	// 选中的学校id
	int schoolId;								
	// 当前选中的性别
	// 男：1
	// 女：0
	int gender;									
	// 当前选中的生日时间
	long birthdayMillis;						
	/**
	 * This is the loading dialog created in onCreateView. It is shown while the profile fetch and
	 * the save requests run, and each response callback dismisses it.
	 */
	Dialog dialog;								
	// 生日选择的dialog
	DatePickerDialog birthdayPicker;			
	// 输入项是否正确
	private boolean inputValid = true;			
	// 错误提示信息的字段
	private String invalidFieldName;			

	// 当前个人的资料信息
	PersonalInfo personalInfo = new PersonalInfo();
	
	// 兴趣科目信息,需要到填写页面返回后再赋值
	ArrayList interestSubjects = new ArrayList();
	/**
	 * Assigned only when the title bar asks for its right view in getRightView.
	 */
	TextView saveButton;

	@OnClick
	void onChooseCityClick() {
		// The current name and code are passed so the district chooser can start from them. Its
		// answer returns under request code 103, where onActivityResult reads the addressStr list
		// and addressCode.
		Bundle bundle = new Bundle();
		// 当前区县的名字
		bundle.putString("address_str", cityName);
		// 当前区县code
		bundle.putString("address_code", cityCode);
		TerminalActivity.startFragmentForResult(this,
				DistrictChooserFragment.class, bundle, 103);
	}

	@OnClick
	protected void onChooseGenderClick() {
		// Female is listed first, so list index 0 maps to gender 0 and index 1 to gender 1,
		// matching the encoding fillFields and saveProfile use.
		String[] items = { getString(R.string.female), getString(R.string.male) };
		new TeachDialog.Builder(getActivity()).setItems(items,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView adapterView, View view,
							int i, long l) {
						switch (i) {
						case 0:
							mGenderEditor.setText(R.string.female);
							gender = 0;
							break;
						case 1:
							mGenderEditor.setText(R.string.male);
							gender = 1;
							break;
						default:
							break;
						}
					}
				}).setCancelable(false).create().show();
	}
	
	/**
	 * 生日时间改变的回调
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = 
				new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// A date later than today is clamped to today. The stored month is the picker's
			// 0-based month plus 1; for example, picking March gives monthOfYear 2, birthMonth
			// becomes 3, and the calendar is set back to 2.
			Calendar calendar = Calendar.getInstance();
			int currentYear = calendar.get(Calendar.YEAR);
			int currentMonth = calendar.get(Calendar.MONTH);
			int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			// 当前日期在大于现在的情况下，需要转化为现在的时间
			if (year > currentYear
					|| (year == currentYear && monthOfYear > currentMonth)
					|| (year == currentYear && monthOfYear == currentMonth && dayOfMonth > currentDay)) {
				birthYear = currentYear;
				birthMonth = currentMonth + 1;
				birthDay = currentDay;
			} else {
				birthYear = year;
				birthMonth = monthOfYear + 1;
				birthDay = dayOfMonth;
			}
			// Setting the time fields to midnight in the device's time zone makes the same chosen
			// day always produce the same birthdayMillis, which hasChanges compares against
			// personalInfo.birthDate.
			calendar.set(Calendar.YEAR, birthYear);
			calendar.set(Calendar.MONTH, birthMonth - 1);
			calendar.set(Calendar.DAY_OF_MONTH, birthDay);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			birthdayMillis = calendar.getTimeInMillis();
			// 换成毫秒数
			mBirthdayEditor.setText(getString(R.string.personal_info_birth_date,
					birthYear, birthMonth, birthDay));
		}
	};

	@OnClick
	void onChooseBirthdayClick() {
		// Relies on birthdayPicker having been created either by fillFields or by one of
		// loadProfile's fallback branches.
		birthdayPicker.show();
	}

	@OnClick
	void onChooseSchoolClick() {
		// No arguments are passed. The result returns under request code 101 with schoolName and
		// schoolId extras.
		TerminalActivity.startFragmentForResult(this,
				SchoolChooserFragment.class, null, 101);
	}

	@OnClick
	void onChangeHeadImgClick() {
		// Index 0 starts a camera capture and keeps the returned uri in cameraImageUri, because
		// the capture result is later read from that field rather than from the intent. Index 1
		// opens the gallery picker.
		String[] items = {"拍照","从手机相册选择" };
		new TeachDialog.Builder(getActivity()).setItems(items,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView adapterView, View view,
							int i, long l) {
						switch (i) {
						case 0:
							// 相机
							cameraImageUri = ImagePickUtil.startCaptureToDefault(PersonalInfoFragment.this);
							break;
						case 1:
							// 从相册中选取
							ImagePickUtil.startGalleryPick(PersonalInfoFragment.this);
							break;
						default:
							break;
						}
					}
				}).setCancelable(false).create().show();
	}

	@OnClick
	void onChooseInterestClick() {
		Bundle bundle = new Bundle();
		// 将已经选择的兴趣列表的数据传递到填写页面
		bundle.putSerializable("subjects", interestSubjects);
		TerminalActivity.startFragmentForResult(this,
				ChooseInterestSubjectFragment.class, bundle, 102);
	}

	/**
	 * Rechecks both editors whichever one changed, because both watchers call here. A clear icon
	 * shows only while the field is focused and its trimmed text is non-empty, so text of just
	 * spaces keeps the icon hidden.
	 */
	@OnTextChanged
	void afterTextChanged(Editable s) {
		// 只要有焦点,并且长度大于0,显示清除按钮,否则隐藏
		if (mAddressEditor.getText().toString().trim().length() > 0
				&& mAddressEditor.hasFocus()) {
			mAddressEditor.showClearIcon();
		} else {
			mAddressEditor.hideClearIcon();
		}
		
		if (mParentTelEditor.getText().toString().trim().length() > 0
				&& mParentTelEditor.hasFocus()) {
			mParentTelEditor.showClearIcon();
		} else {
			mParentTelEditor.hideClearIcon();
		}
	}

	/**
	 * Same rule as afterTextChanged, but it is called from beforeTextChanged and so sees the text
	 * as it was before the edit.
	 */
	@OnTextChanged
	void updateClearIcons(Editable s) {
		if (mAddressEditor.getText().toString().trim().length() > 0
				&& mAddressEditor.hasFocus()) {
			mAddressEditor.showClearIcon();
		} else {
			mAddressEditor.hideClearIcon();
		}
		
		if (mParentTelEditor.getText().toString().trim().length() > 0
				&& mParentTelEditor.hasFocus()) {
			mParentTelEditor.showClearIcon();
		} else {
			mParentTelEditor.hideClearIcon();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personal_info, null);
		// Injection must come first because every line after it reads the bound fields, and it
		// also attaches the click and text listeners.
		ButterKnife.inject(this, view);
		mPersonalInfoTitle.setTitleBarListener(this);
		dialog = Methods.createDialog(getActivity(), 
				getResources().getString(R.string.loading));
		// Touching the scroll area hides the keyboard. Returning false lets the ScrollView still
		// handle the touch for scrolling.
		mMainLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				AppMethods.hideSoftInput(mMainLayout);
				return false;
			}
		});
		// 详细地址和家长电话默认不显示左侧的提示
		mAddressEditor.setIsShowLeftIcon(false);
		mParentTelEditor.setIsShowLeftIcon(false);
		// 设置可编辑
		setFieldsEnabled(true);
		// The focus listeners cover the case that the text watchers miss: moving focus without
		// typing. Gaining focus shows the icon only when there is trimmed text, and losing focus
		// always hides it.
		mAddressEditor.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mAddressEditor.getText().toString().trim().length() > 0) {
						// 显示右侧的清除图标
						mAddressEditor.showClearIcon();
					}
				} else {
					// 隐藏右侧图标
					mAddressEditor.hideClearIcon();
				}
			}
		});
		mParentTelEditor.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mParentTelEditor.getText().toString().trim().length() > 0) {
						// 显示右侧的清除图标
						mParentTelEditor.showClearIcon();
					}
				} else {
					// 隐藏右侧图标
					mParentTelEditor.hideClearIcon();
				}
			}
		});
		// Runs last because it fills the bound views and shows the dialog created above.
		loadProfile();
		return view;
	}

	/**
	 * 加载用户的资料信息
	 */
	private void loadProfile() {
		// 只有在登录的情况下才去查询用户的资料信息
		if (UserInfo.getInstance().isLogin() && UserInfo.getInstance().getUserId() != 0) {
			// 先取本地缓存的
			JsonValue json = JsonFileUtil.loadJson("UserProfile");
			// Filling from the cache first keeps the page populated while the server request is in
			// flight. A later successful response overwrites these values.
			if (json != null) {// 如果有缓存就直接填入
				JsonObject jsonObject = (JsonObject) json;
				// 将json填充进去
				personalInfo .readFrom(jsonObject);
				fillFields();
			} else {
				// 先创建一个非空的datapicker
				birthdayPicker = new DatePickerDialog(getActivity(), 
						dateSetListener, 2000, 0, 1);
			}
			// 拉取服务器端的
			Methods.showDialog(getActivity(), dialog);
			// The callback marshals UI work onto the UI thread with runOnUiThread and skips it
			// when getActivity is null (fragment detached). The profile file is still rewritten in
			// that case.
			INetResponse callback = new INetResponse() {
				@Override
				public void onResponse(INetRequest request, JsonValue response) {
					if (response instanceof JsonObject) {
						JsonObject result = (JsonObject) response;
						// On success the server data replaces personalInfo, updates UserInfo and
						// is written raw to the UserProfile cache. On an error result only a
						// fallback picker is created, and the cached values stay on screen.
						if (ServiceError.checkResult(result)) {
							JsonObject data = result.getJsonObject("data");
							if (data != null) {
								personalInfo.readFrom(data);
								// 更新UserInfo中的片段
								UserInfo.getInstance().updateFromPersonalInfo(personalInfo);
								Activity activity = getActivity();
								if (activity != null) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											fillFields();
										}
									});
								}

								// 将最新的个人信息写入到文件
								JsonFileUtil.saveJsonWithSuffix(
										"UserProfile", null, data);
							}
						} else if (getActivity() != null) {
							// 如果错误了，来到这里
							// 回到主线程创建dialog
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// 先创建一个非空的datapicker
									birthdayPicker = new DatePickerDialog(getActivity(), 
											dateSetListener, 2000, 0, 1);									
								}
							});
						}
					}
					// Dismissal runs for every response, including non-object responses and error
					// results.
					Methods.dismissDialog(getActivity(), dialog);
				}
			};
			ServiceProvider.getStudentProfile(UserInfo.getInstance().getUserId(), callback);
		}
	}
	
	/**
	 * 加载头像
	 */
	private void loadHeadImage() {
		// Only a newly chosen local image is previewed. On failure the stub drawable is shown and
		// a toast reports the reason.
		if (headImageUri != null) {
			LoadOptions options = new LoadOptions();
			options.stubImage = R.drawable.profile_img_normal;
			options.imageOnFail = R.drawable.profile_img_normal;
			mPersonalInfoImg.loadImage(headImageUri.toString(), options, new BaseImageLoadingListener() {
				@Override
				public void onLoadingFailed(String imageUri, RecyclingImageView view,
						LoadOptions options, FailReason failReason) {
					super.onLoadingFailed(imageUri, view, options, failReason);
					AppMethods.showToastMessage(FailReason.getErrorMessage(getActivity(), failReason, false));
				}
			});
		}
	}
	
	/**
	 * 页面初始化时填充字段
	 */
	final void fillFields() {
		// 当前资料中不为null的才填充
		if (personalInfo != null && personalInfo.userId != 0) {
			// A zero userId counts as no profile, so an empty PersonalInfo leaves the fields
			// untouched.
			mNameEditor.setText(personalInfo.name);
			// 性别
			if (personalInfo.gender == 0) {
				mGenderEditor.setText(R.string.female);
			} else if (personalInfo.gender == 1) {
				mGenderEditor.setText(R.string.male);
			}
			// The gender is copied even when it is neither 0 nor 1, in which case the gender text
			// is left unchanged.
			gender = personalInfo.gender;
			// 常驻地
			if (!TextUtils.isEmpty(personalInfo.dwellAddress)) {
				mCityEditor.setText(personalInfo.dwellAddress);
			}
			// 就读学校
			if (!TextUtils.isEmpty(personalInfo.schoolName)) {
				mSchoolEditor.setText(personalInfo.schoolName);
			}
			// 家长电话
			if (!TextUtils.isEmpty(personalInfo.parentPhoneNo)) {
				mParentTelEditor.setText(personalInfo.parentPhoneNo);
			}
			// 兴趣科目
			if (personalInfo.favorCourses.size() > 0 ) {
				// The list and the tags are cleared first so that refilling after the server
				// response does not append to what the cached fill already added. The same Course
				// objects are shared with personalInfo.favorCourses.
				interestSubjects.clear();
				mInterestSubjectEditor.removeAllViews();
				for (Course course : (ArrayList<Course>) personalInfo.favorCourses) {
					TextView t = createSubjectTag();
					t.setText(course.name);
					mInterestSubjectEditor.addView(t);
					interestSubjects.add(course);
				}
				// 确保可以显示
				mInterestSubjectEditLayout.setVisibility(View.VISIBLE);
			} else {
				mInterestSubjectEditLayout.setVisibility(View.GONE);
			}
			// 头像
			if (!TextUtils.isEmpty(personalInfo.headUrl)) {
				mPersonalInfoImg.setImageUrl(personalInfo.headUrl);
			}
			// 常驻地
			if (!TextUtils.isEmpty(personalInfo.dwellAddress)) {
				mCityEditor.setText(personalInfo.dwellAddress);
				// cityName and cityCode are the values done sends and hasChanges compares, so they
				// must follow the stored address.
				cityName = personalInfo.dwellAddress;
				cityCode = personalInfo.dwellAddressStr;
			}
			// 详细地址
			if (!TextUtils.isEmpty(personalInfo.teachAddress)) {
				mAddressEditor.setText(personalInfo.teachAddress);
			}
			
			// 为了方便下次进入该页面进行编辑，将选择时间填充到datapicker中
			birthYear = personalInfo.birthYear;
			birthMonth = personalInfo.birthMonth;
			birthDay = personalInfo.birthDay;
			birthdayMillis = personalInfo.birthDate;
			
			// Out-of-range stored values fall back for display and for the picker only. For
			// example, birthYear 0 becomes 2000, birthMonth 13 becomes 1 and birthDay 0 becomes 1,
			// while birthYear, birthMonth and birthDay keep the raw values.
			int datepickerYear = birthYear >= 1900 ? birthYear : 2000;
			int datepickerMonth = birthMonth >= 1 && birthMonth <= 12 ? birthMonth : 1;
			int datepickerDay = birthDay >= 1 && birthDay <= 31 ? birthDay : 1;
			
			mBirthdayEditor.setText(getString(R.string.personal_info_birth_date, 
					datepickerYear, datepickerMonth, datepickerDay));
			// A new picker is built on each fill so it opens on the latest birthday. The 1-based
			// month is turned into the picker's 0-based month, for example 12 becomes 11.
			birthdayPicker = new DatePickerDialog(getActivity(), 
					dateSetListener, datepickerYear, (datepickerMonth - 1) % 12, 
					datepickerDay);
			
			// 学校id
			schoolId = personalInfo.schoolId;
		}
	}

	/**
	 * The title bar back button goes through back, the same path as the system back key, so
	 * unsaved edits still trigger the prompt.
	 */
	@Override
	public View getLeftView(Context context, ViewGroup ownerView) {
		// 设置返回按钮的点击事件
		ImageView getTitleLeft = TitleBarUtils.createBackButton(getActivity());
		getTitleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		return getTitleLeft;
	}

	@Override
	public void initLeftLayout(ViewGroup ownerView) {
	
	}

	@Override
	public View getMiddleView(Context context, ViewGroup ownerView) {
		// 设置标题
		TextView title = TitleBarUtils.createTitleView(context);
		title.setText(R.string.personal_info_title);
		return title;
	}

	@Override
	public void initRightLayout(ViewGroup ownerView) {
	}

	/**
	 * Save only proceeds to done when validateName accepts the name. Every other check lives in
	 * done.
	 */
	@Override
	public View getRightView(Context context, ViewGroup ownerView) {
		// 保存按钮
		saveButton = TitleBarUtils.createRightTextView(context, getString(R.string.save));
		saveButton.setTextColor(getResources().getColor(R.color.usercenter_setting_selector));
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateName()) {
					done();
				}
			}
		});
		return saveButton;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// For a capture, the photo location is the cameraImageUri stored when the capture started,
		// and cropping begins from it. This branch ignores the intent data.
		case 64730:
			if (resultCode == Activity.RESULT_OK) {
				if (cameraImageUri != null) {
					// 相机选择
					CropImageActivity.start(this, cameraImageUri);
				}
			}
			break;
		// The gallery intent is turned into a uri before cropping. A null uri quietly ends the
		// flow.
		case 64731:
			if (resultCode == Activity.RESULT_OK) {
				// 从相册选择
				Uri imageUri = ImagePickUtil.getPathFromGalleryIntent(getActivity(), data);
				if (imageUri != null) {
					CropImageActivity.start(this, imageUri);
				}
			}
			break;
		// The cropped image's uri becomes headImageUri. That field makes done upload the image
		// before saving, and makes the preview load it.
		case 1201:
			//图片来源为拍照或相册
			if (resultCode == Activity.RESULT_OK) {
				Uri imageUri = ImagePickUtil.getImageUriFromIntent(data);
				if (imageUri != null) {
					headImageUri = imageUri;
					loadHeadImage();
				}
			}
			break;
		case 101:
			// 选择学校
			if (resultCode == Activity.RESULT_OK) {
				String schoolName = data.getStringExtra("schoolName");
				schoolId = data.getIntExtra("schoolId", 0);
				mSchoolEditor.setText(schoolName);
			}
			break;
		// The list is cleared and refilled rather than replaced, so every holder of this list
		// object, including personalInfo.favorCourses after a save, sees the new contents.
		case 102:
			// 选择兴趣科目
			if (resultCode == Activity.RESULT_OK) {
				// 完整的对象
				interestSubjects.clear();
				interestSubjects
						.addAll((ArrayList) data.getSerializableExtra("subjects"));
				// 刷新兴趣科目控件
				refreshInterestSubjects();
			}
			break;
		case 103:
			// 选择常住城市
			// 获取区县的名字
			// 获取区县的code
			if (resultCode == Activity.RESULT_OK) {
				// The district names are joined with hyphens, so ["A","B","C"] shows as "A-B-C". A
				// missing or empty list leaves the city name, code and text unchanged.
				ArrayList<String> cityNameList = data.getStringArrayListExtra("addressStr");
				String cityCodeStr = data.getStringExtra("addressCode");
				// 获取存储名字的列表
				if (cityNameList != null && cityNameList.size() > 0) {
					// 转化成字符串，中间加-
					mCityEditor.setText(TextUtils.join("-", cityNameList));
					cityName = TextUtils.join("-", cityNameList);
					cityCode = cityCodeStr;
				}
			}
		default:
			break;
		}
	}
	
	
	/**
	 * Returning true tells the host that the back press was consumed, leaving back to decide
	 * whether to prompt or finish.
	 */
	@Override
	public boolean onBackPressed() {
		
		back();
		
		return true;
	}
	
	/**
	 * 返回操作
	 */
	final void back() {
		// 如果有变化，提示
		if (hasChanges()) {
			// The confirmation appears only when hasChanges reports a difference. Its positive
			// button finishes the activity; its negative listener performs no action of its own.
			TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
			builder.setMessage(R.string.activity_quit_title);
			TeachDialog dialog = builder.create();
			dialog.setPositiveButton(getActivity().getResources().getString(R.string.sure), 
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							getActivity().finish();
						}
					});
			dialog.setNegativeButton(getActivity().getResources().getString(R.string.cancel), 
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
			dialog.show();
		} else {// 如果没有变化，直接关闭页面
			// 退出
			getActivity().finish();
		}
	}
	
	/**
	 * 认证字段合法性
	 * 若名字合法，则返回true，否则返回false
	 */
	final boolean validateName() {
		// 名字
		if (mNameEditor.length() == 0) {
			// An empty name and a name made only of whitespace both get the toast. In the
			// whitespace case the text is also cleared, so "   " leaves an empty field.
			AppMethods.showToast(R.string.personal_info_name_invalid);
		} else if (mNameEditor.getText().toString().trim().length() == 0){
			AppMethods.showToast(R.string.personal_info_name_invalid);
			// 清空
			mNameEditor.getText().clear();
		} else {
			return true;
		}
		
		return false;
	}

	/**
	 * 按下保存之后的操作
	 */
	final void done() {
		// 如果头像为空，提示用户设置头像
		if (personalInfo != null && TextUtils.isEmpty(personalInfo.headUrl) 
				&& headImageUri == null) {
			// The checks run in a fixed order, from head image to interests, and only the first
			// empty field's label is recorded in invalidFieldName.
			inputValid = false;
			invalidFieldName = "头像";
		} else if (TextUtils.isEmpty(mNameEditor.getText().toString())) {// 检查用户名字是否填写
			inputValid = false;
			invalidFieldName = "姓名";
		} else if (TextUtils.isEmpty(mGenderEditor.getText().toString())) {// 检查性别是否选择
			inputValid = false;
			invalidFieldName = "性别";
		} else if (TextUtils.isEmpty(mBirthdayEditor.getText().toString())) {// 检查生日是否选择
			inputValid = false;
			invalidFieldName = "出生日期";
		} else if (TextUtils.isEmpty(mCityEditor.getText().toString())) {// 检查常住地是否选择
			inputValid = false;
			invalidFieldName = "常驻地";
		} else if (TextUtils.isEmpty(mSchoolEditor.getText().toString())) {// 检查学校是否选择
			inputValid = false;
			invalidFieldName = "学校";
		} else if (TextUtils.isEmpty(mAddressEditor.getText().toString())) {// 检查详细地址是否填写
			inputValid = false;
			invalidFieldName = "详细地址";
		} else if (TextUtils.isEmpty(mParentTelEditor.getText().toString())) {// 检查家长电话是否填写
			inputValid = false;
			invalidFieldName = "家长电话";
		} else if (interestSubjects.size() == 0) {// 检查用户兴趣是否填写
			inputValid = false;
			invalidFieldName = "兴趣学科";
		}

		// Each selected course becomes a {courseId, courseName} object. The array is sent to the
		// server as a JSON string.
		final JsonArray interestArray = new JsonArray();
		// 组装JsonObject
		for (Course course : (ArrayList<Course>) interestSubjects) {
			JsonObject temp = new JsonObject();
			temp.put("courseId", course.id);
			temp.put("courseName", course.name);
			interestArray.add(temp);
		}

		// With a new head image, the upload runs first and saveProfile is called from its callback
		// with the returned URLs. The loading dialog stays open across both requests and is closed
		// by saveProfile's callback or by an upload failure branch.
		if (headImageUri != null) {
			String headImagePath = headImageUri.getPath();
				Methods.showDialog(getActivity(), dialog);
				// 先上传图片
				byte[] imageBytes = Methods.getImageBytes(headImagePath);
				ServiceProvider.uploadImg(headImagePath, imageBytes, 1, new INetResponse() {
					@Override
					public void onResponse(INetRequest request, JsonValue response) {
						if (response instanceof JsonObject) {
							JsonObject result = (JsonObject) response;
							if (ServiceError.checkResult (result)) {
								JsonObject data = result.getJsonObject("data");
								// The five image URLs from the upload response replace the old
								// ones in the profile update.
								String mainUrl = data.getString("mainUrl");
								String xlargeUrl = data.getString ("xlargeUrl");
								String largeUrl = data.getString ("largeUrl");
								String headUrl = data.getString ("headUrl");
								String tinyUrl = data.getString ("tinyUrl");

								// 保存至服务器
								saveProfile(mNameEditor.getText().toString(), gender,
										birthdayMillis, mainUrl, 
										xlargeUrl, largeUrl, 
										headUrl, tinyUrl, cityName, 
										cityCode, mAddressEditor.getText().toString(), 
										schoolId, mSchoolEditor.getText().toString(), 
										mParentTelEditor.getText().toString(), interestArray.toJsonString());
							} else {
								// 如果出错关闭dialog
								Methods.dismissDialog(getActivity(), dialog);
							} 
						} else {
							Methods.dismissDialog(getActivity(), dialog);
						}
					}
				});
		} else { // 用户不修改头像的情况下，直接上传至服务器
			// Without a new image, the existing URLs from personalInfo are sent again unchanged.
			Methods.showDialog(getActivity(), dialog);
			saveProfile(mNameEditor.getText().toString(), gender, birthdayMillis, 
					personalInfo.mainUrl, 
					personalInfo.xlargeUrl, personalInfo.largeUrl, 
					personalInfo.headUrl, personalInfo.tinyUrl, cityName, cityCode, 
					mAddressEditor.getText().toString(), schoolId, mSchoolEditor.getText().toString(), 
					mParentTelEditor.getText().toString(), interestArray.toJsonString());
		}
	}

	/**
	 * 更新学生的信息
	 */
	final void saveProfile(final String name, final int gender,
			final long birthdayMillis, final String mainUrl,
			final String xlargeUrl, final String largeUrl, 
			final String headUrl, final String tinyUrl, 
			final String cityName, final String cityCode, 
			final String address,
			final int schoolId, final String schoolName,
			final String parentTel, final String interestJson) {
		// 发送请求
		ServiceProvider.updateStudentProfileFull(name, gender, 
				birthdayMillis, mainUrl, 
				xlargeUrl, largeUrl, 
				headUrl, tinyUrl, cityName, 
				cityCode, address, schoolId, 
				schoolName, parentTel, interestJson, 
				new INetResponse() {
					@Override
					public void onResponse(INetRequest request, JsonValue response) {
						if (response instanceof JsonObject) {
							JsonObject result = (JsonObject) response;
							if (ServiceError.checkResult (result)) {
								// Only the local state update depends on the fragment being
								// active. The event, the toast and finish run for any successful
								// result.
								if (Methods.isFragmentActive(PersonalInfoFragment.this)) {
									personalInfo.name = name;
									personalInfo.gender = gender;
									personalInfo.birthDate = birthdayMillis;
									personalInfo.mainUrl = mainUrl;
									personalInfo.xlargeUrl = xlargeUrl;
									personalInfo.largeUrl = largeUrl;
									personalInfo.headUrl = headUrl;
									personalInfo.tinyUrl = tinyUrl;
									personalInfo.dwellAddress = cityName;
									personalInfo.dwellAddressStr = cityCode;
									personalInfo.teachAddress = address;
									personalInfo.schoolId = schoolId;
									personalInfo.schoolName = schoolName;
									personalInfo.parentPhoneNo = parentTel;
									// After these assignments personalInfo matches what is on
									// screen, so hasChanges would return false. favorCourses now
									// refers to the same list object as interestSubjects.
									personalInfo.favorCourses = interestSubjects;
									
									// 直接使用personalInfo中的信息即可
									UserInfo.getInstance().updateFromPersonalInfo(personalInfo);
									// 将提交成功后的信息保存到本地文件
									JsonObject jsonObject = new JsonObject();
									// The cache is written from personalInfo through writeTo,
									// whereas loadProfile stores the raw server data under the
									// same name.
									personalInfo.writeTo(jsonObject);
									JsonFileUtil.saveJson("UserProfile", jsonObject);
								}
								// 保存成功
								MineEvent event = new MineEvent();
								// A MineEvent with state 1 is posted on the default EventBus so
								// subscribers learn that the profile was saved.
								event.state = 1;
								EventBus.getDefault().post(event);
								AppMethods.showToast(R.string.profile_save_success);		
								getActivity().finish();
							} 
						}
						// 关闭dialog
						Methods.dismissDialog(getActivity(), dialog);
					}
				});
	}

	/**
	 * Rebuilds the tags from interestSubjects alone. The edit layout is hidden when the list is
	 * empty and shown otherwise.
	 */
	private void refreshInterestSubjects() {
		mInterestSubjectEditor.removeAllViews();
		if (interestSubjects.size() > 0) {
			for (Course course : (ArrayList<Course>) interestSubjects) {
				TextView t = createSubjectTag();
				t.setText(course.name);
				mInterestSubjectEditor.addView(t);
			}
			mInterestSubjectEditLayout.setVisibility(View.VISIBLE);
		} else {
			mInterestSubjectEditLayout.setVisibility(View.GONE);
		}
	}

	// 创建一个兴趣科目的textview
	private TextView createSubjectTag() {
		// Each tag is a fixed 65 by 28 dp box with 12 sp text and a 5 dp margin on every side
		// through FlowLayout params.
		TextView t = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tag, null);
		t.setBackgroundResource(R.drawable.profile_interest_subject_bg);
		t.setWidth(AppMethods.dpToPx(65));
		t.setHeight(AppMethods.dpToPx(28));
		t.setTextColor(getResources().getColor(R.color.wheet_text_normal_color));
		t.setTextSize(12);
		FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = Methods.dipToPx(getActivity(), 5.0F);
		layoutParams.setMargins(margin, margin, margin, margin);
		t.setLayoutParams(layoutParams);
		return t;
	}

	/**
	 * 设置是否可以编辑
	 */
	private void setFieldsEnabled(boolean enabled) {
		// 姓名输入框
		mNameEditor.setEnabled(enabled);
		// The gender and birthday rows are toggled through their container layouts, which are the
		// views holding the click listeners.
		mPersonalInfoGender.setEnabled(enabled);
		mPersonalInfoBirthday.setEnabled(enabled);
		mCityEditor.setEnabled(enabled);
		mSchoolEditor.setEnabled(enabled);
		mAddressEditor.setEnabled(enabled);
		mPersonalInfoImg.setEnabled(enabled);
		mParentTelEditor.setEnabled(enabled);
		mInterestSubjectLayout.setEnabled(enabled);
	}
	
	// 判断两个字符串是否相应
	private boolean isSameText(String oldText, String newText) {
		// Null and empty strings count as equal: null vs "" gives true, "a" vs "a" gives true, and
		// "a" vs "" gives false.
		if ((!TextUtils.isEmpty(oldText) && !TextUtils.isEmpty(newText) && oldText.equals(newText)) ||
				(TextUtils.isEmpty(oldText) && TextUtils.isEmpty(newText))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断当前页面内容是否有改变
	 */
	private boolean hasChanges() {
		// 没有资料信息时视为没有改变
		if (personalInfo == null) {
			// Fields are compared in order and the method returns true at the first difference.
			return false;
		}
		// 名字
		if (!isSameText(personalInfo.name, mNameEditor.getText().toString())) {
			return true;
		}
		// 性别
		if (personalInfo.gender != gender) {
			return true;
		}
		// 出生日期
		if (personalInfo.birthDate != birthdayMillis) {
			return true;
		}
		// 常驻地代码
		if (!isSameText(personalInfo.dwellAddressStr, cityCode)) {
			return true;
		}
		// 学校id
		if (personalInfo.schoolId != schoolId) {
			return true;
		}
		
		// 详细地址
		if (!isSameText(personalInfo.teachAddress, mAddressEditor.getText().toString())) {
			return true;
		}
		// 家长电话
		if (!isSameText(personalInfo.parentPhoneNo, mParentTelEditor.getText().toString())) {
			return true;
		}
		
		// 比较兴趣科目
		if (personalInfo.favorCourses.size() == interestSubjects.size()) {
			// 长度相同的情况下，接着比较数据
			List tempList = new ArrayList();
			// 原始的数据
			for (Course course : (ArrayList<Course>) personalInfo.favorCourses) {
				// The interest lists are compared as multisets of names. For example, old [Math,
				// Math, English] against new [Math, English, English]: Math and English are each
				// removed once, the second English is not found, and the method returns true.
				tempList.add(course.name);
			}
			// 后续的数据操作
			for (Course course : (ArrayList<Course>) interestSubjects) {
				if (!tempList.contains(course.name)) {
					return true;
				} else {
					// 如果包含，之前的list中移除
					tempList.remove(course.name);
				}
			}
			
			// 如果tmepList长度大于0的话，说明想当与原先的数据做了减法，肯定不相等了
			if (tempList.size() > 0) {
				return true;
			}
		} else {// 兴趣科目不相等
			return true;
		}
		
		return false;
	}

	/**
	 * Returns true unconditionally.
	 */
	@Override
	public boolean shouldHideSoftInput() {
		return true;
	}
	
}
