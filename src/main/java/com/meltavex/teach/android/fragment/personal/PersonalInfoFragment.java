/*
 * Shows and edits the signed-in user's profile: name, gender, birthday, city, school, address,
 * parent phone, interest courses and head image. loadProfile fills the form first from the locally
 * cached profile and then from the server. The same personalInfo object is the baseline that
 * hasUnsavedChanges compares the form against. City, school, course and image choices come back
 * through onActivityResult, keyed on the request codes used when each chooser was started. Saving
 * runs done, which uploads a newly cropped head image first when there is one, then uploadProfile,
 * which on success updates personalInfo, the shared UserInfo and the cache before finishing the
 * activity.
 */
package com.meltavex.teach.android.fragment.personal;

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
import com.meltavex.teach.android.activity.CropImageActivity;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ImagePickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.SearchEditText;
import com.meltavex.teach.android.view.TeachDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registers itself as the title bar listener in onCreateView, so createLeftView, createCenterView
 * and createRightView supply the back button, the title and the save button.
 */
public class PersonalInfoFragment extends SmartFragment implements ITitleBar {

    @InjectView(R.id.main_layout_personal_info)
    ScrollView mMainLayout;

    @InjectView(R.id.title_personal_info)
    TitleBar mPersonalInfoTitle;

    @InjectView(R.id.et_personal_info_name)
    EditText mNameEditor;

    @InjectView(R.id.tv_personal_info_cities)
    TextView mCityEditor;

    @InjectView(R.id.tv_personal_info_school)
    TextView mSchoolEditor;

    /**
     * Address and parent phone use SearchEditText for its clear icon, which the focus listeners
     * and the two text-change handlers show and hide.
     */
    @InjectView(R.id.et_personal_info_parent_phone_num)
    SearchEditText mParentTelEditor;

    /**
     * Holds one tag view per selected course; refreshCourseViews and fillProfileViews rebuild it
     * from scratch rather than patching it.
     */
    @InjectView(R.id.fl_personal_info_interested_courses)
    FlowLayout mInterestSubjectEditor;

    @InjectView(R.id.user_head_image)
    RoundedImageView mPersonalInfoImg;

    @InjectView(R.id.tv_gender)
    TextView mGenderEditor;

    @InjectView(R.id.tv_birthday)
    TextView mBirthdayEditor;

    @InjectView(R.id.item_gender)
    LinearLayout mPersonalInfoGender;

    @InjectView(R.id.item_birthday)
    LinearLayout mPersonalInfoBirthday;

    @InjectView(R.id.et_personal_info_address)
    SearchEditText mAddressEditor;

    @InjectView(R.id.item_user_subject_all)
    RelativeLayout mInterestSubjectLayout;

    /**
     * Visible only while at least one course is selected, hidden otherwise.
     */
    @InjectView(R.id.item_user_subject_select)
    LinearLayout mInterestSubjectEditLayout;

    /**
     * Set only from a cropped image result; a non-null value makes done upload that file before
     * saving the profile.
     */
    private Uri          headImageUri;
    /**
     * Set by the camera branch of changeHeadImg; a camera result is only sent on to cropping when
     * this is non-null.
     */
    Uri                  cameraUri;
    /**
     * Birth date parts with a 1-based month; -1 means no date has been picked or loaded yet.
     */
    int                  birthYear    = -1;
    int                  birthMonth   = -1;
    int                  birthDay     = -1;
    /**
     * Last loaded or saved profile: the baseline for hasUnsavedChanges, and the source of the
     * image URLs when no new image was chosen.
     */
    PersonalInfo         personalInfo = new PersonalInfo();
    /**
     * Assigned when the title bar builds its right view in createRightView.
     */
    TextView             saveButton;

    /**
     * Local midnight of the chosen birthday in epoch milliseconds; this value, not the year, month
     * and day fields, is what gets saved and compared.
     */
    long                                       birthdayMillis;
    /**
     * Current course selection; passed whole to the course chooser and replaced by its result.
     */
    ArrayList<Course>                          selectedCourses  = new ArrayList<Course>();
    /**
     * 0 for female and 1 for male, matching the item order in chooseGender and the checks in
     * fillProfileViews.
     */
    int                                        gender;
    /**
     * Hyphen-joined city path from the district chooser; only cityCode takes part in
     * hasUnsavedChanges.
     */
    String                                     cityName;
    String                                     cityCode;
    /**
     * Becomes 0 when the school chooser returns no id extra.
     */
    int                                        schoolId;
    /**
     * One loading dialog, shared by the profile fetch in loadProfile and by the save path in done
     * and uploadProfile.
     */
    Dialog                                     dialog;
    /**
     * Replaced by loadProfile, fillProfileViews or chooseBirthday, so its start date follows the
     * most recently loaded profile.
     */
    DatePickerDialog                           birthdayPicker;
    /**
     * Receives the picker's 0-based month and stores a 1-based one; any date after today is
     * replaced by today's date.
     */
    DatePickerDialog.OnDateSetListener birthdayListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar now = Calendar.getInstance();
            int currentYear = now.get(Calendar.YEAR);
            int currentMonth = now.get(Calendar.MONTH);
            int currentDay = now.get(Calendar.DAY_OF_MONTH);
            // Checks for a future date field by field: a later year, or the same year with a later
            // month, or the same year and month with a later day. Example: if today is day 15 of
            // the current month, picking day 20 of that month stores the current year, month + 1
            // and 15.
            if (year > currentYear || year == currentYear && monthOfYear > currentMonth || year == currentYear
                    && monthOfYear == currentMonth && dayOfMonth > currentDay) {
                birthYear = currentYear;
                birthMonth = currentMonth + 1;
                birthDay = currentDay;
            } else {
                birthYear = year;
                birthMonth = monthOfYear + 1;
                birthDay = dayOfMonth;
            }

            // Built from the stored parts rather than the picker arguments, so a clamped date is
            // the one saved. The time fields are zeroed so that one day always yields the same
            // millis, which the birthday check in hasUnsavedChanges depends on.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, birthYear);
            calendar.set(Calendar.MONTH, birthMonth - 1);
            calendar.set(Calendar.DAY_OF_MONTH, birthDay);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            birthdayMillis = calendar.getTimeInMillis();

            // Uses the 1-based month, so the displayed date matches what fillProfileViews shows
            // for a loaded profile.
            mBirthdayEditor.setText(getString(R.string.personal_info_user_birthday_text, birthYear, birthMonth,
                    birthDay));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_personal_info, null);
        ButterKnife.inject(this, contentView);

        mPersonalInfoTitle.setTitleBarListener(this);
        // Created once here and reused for both network calls, the profile fetch and the save.
        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.loading_text));
        // 触摸页面时收起软键盘
        mMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppMethods.hideSoftInput(mMainLayout);
                // Returning false leaves the touch to the scroll view, so scrolling still works
                // while the keyboard is hidden.
                return false;
            }
        });

        mAddressEditor.setIsShowLeftIcon(false);
        mParentTelEditor.setIsShowLeftIcon(false);

        // Called only with true here, so every field starts editable.
        setFieldsEnabled(true);

        // 添加焦点被修改的事件
        mAddressEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus shows the clear icon only for non-blank text, while losing focus
                // always hides it; afterTextChanged keeps the icon in step while typing.
                if (hasFocus) {
                    // 是否显示清空的图标
                    if (mAddressEditor.getText().toString().trim().length() > 0) {
                        mAddressEditor.showClearIcon();
                    }
                } else {
                    mAddressEditor.hideClearIcon();
                }
            }
        });
        mParentTelEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // 是否显示清空的图标
                    if (mParentTelEditor.getText().toString().trim().length() > 0) {
                        mParentTelEditor.showClearIcon();
                    }
                } else {
                    mParentTelEditor.hideClearIcon();
                }
            }
        });

        // Runs after injection because it may fill the views from the cached profile straight
        // away.
        loadProfile();

        return contentView;
    }

    @Override
    public boolean shouldHideSoftInput() {
        // Returns true so the soft keyboard is hidden for this page.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the system back press counts as handled, leaving back to decide whether
        // to leave or ask first.
        back();
        return true;
    }

    @Override
    public void onTitleBarDetached(ViewGroup titleBarContainer) {
    }

    @Override
    public void onTitleBarAttached(ViewGroup titleBarContainer) {
    }

    @Override
    public View createLeftView(Context context, ViewGroup titleBar) {
        // The title bar back button shares back(), so it gets the same unsaved-changes prompt as
        // the system back key.
        ImageView backButton = TitleBarUtils.createBackButton(getActivity());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        return backButton;
    }

    @Override
    public View createCenterView(Context context, ViewGroup titleBar) {
        TextView centerView = TitleBarUtils.createTitleTextView(context);
        centerView.setText(R.string.personal_info_title);
        return centerView;
    }

    @Override
    public View createRightView(Context context, ViewGroup titleBar) {
        // Saving starts only when validateName accepts the name; every other field is sent as it
        // stands.
        saveButton = TitleBarUtils.createTextButton(context, getString(R.string.common_text_done));
        saveButton.setTextColor(getResources().getColor(R.color.p_gray));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateName()) {
                    done();
                }
            }
        });
        return saveButton;
    }

    @OnClick(R.id.tv_personal_info_cities)
    void chooseCity() {
        Bundle args = new Bundle();
        // Passes the current city name and code so the chooser can start from them; its result
        // comes back under request code 103.
        args.putString("address_str", cityName);
        args.putString("address_code", cityCode);
        TerminalActivity.startForResult(this, DistrictChooserFragment.class, args, 103);
    }

    @OnClick(R.id.item_gender)
    protected void chooseGender() {
        // The item order sets the gender code, position 0 female and 1 male; the dialog is built
        // with setCancelable(false).
        String[] items = {getString(R.string.female), getString(R.string.male)};
        new TeachDialog.Builder(getActivity()).setItems(items, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                switch (p) {
                    case 0:
                        mGenderEditor.setText(R.string.female);
                        gender = 0;
                        break;

                    case 1:
                        mGenderEditor.setText(R.string.male);
                        gender = 1;
                        break;
                }

            }
        }).setCancelable(false).create().show();

    }

    @OnClick(R.id.item_birthday)
    void chooseBirthday() {
        // birthdayPicker is assigned in loadProfile or fillProfileViews, or here when neither did,
        // with 2000-01-01 as the start date when no saved birthday is shown.
        if (birthdayPicker == null) {
            birthdayPicker = new DatePickerDialog(getActivity(), birthdayListener, 2000, 0, 1);
        }
        birthdayPicker.show();
    }

    @OnClick(R.id.tv_personal_info_school)
    void chooseSchool() {
        // The chosen school name and id come back under request code 101.
        TerminalActivity.startForResult(this, SchoolChooserFragment.class, null, 101);
    }

    @OnClick(R.id.user_head_image)
    void changeHeadImg() {
        // Position 0 starts the camera and keeps the returned Uri for cropping later; position 1
        // opens the gallery, whose result carries its own Uri.
        String[] chooseImgItems = {"拍照", "从手机相册选择"};
        new TeachDialog.Builder(getActivity()).setItems(chooseImgItems, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        cameraUri = ImagePickUtil.takePhoto(PersonalInfoFragment.this);
                        break;
                    case 1:
                        ImagePickUtil.pickFromGallery(PersonalInfoFragment.this);
                        break;
                }

            }
        }).setCancelable(false).create().show();
    }

    @OnClick(R.id.item_user_subject_all)
    void chooseInterestCourses() {
        Bundle args = new Bundle();
        // Sends the current selection so the chooser starts from it; the result under 102 replaces
        // the whole list.
        args.putSerializable("subjects", selectedCourses);
        TerminalActivity.startForResult(this, ChooseInterestSubjectFragment.class, args, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image results form a chain: a camera or gallery result starts CropImageActivity, and
        // only the cropped result under 1201 becomes headImageUri and is shown. Nothing is
        // uploaded until done runs.
        switch (requestCode) {
            case 64730:
                // This branch reads nothing from data and relies on the cameraUri saved in
                // changeHeadImg.
                if (resultCode == Activity.RESULT_OK && cameraUri != null) {
                    CropImageActivity.start(this, cameraUri);
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    String schoolName = data.getStringExtra("schoolName");
                    // A missing id extra gives 0, which hasUnsavedChanges then compares against
                    // the saved school id.
                    schoolId = data.getIntExtra("schoolId", 0);
                    mSchoolEditor.setText(schoolName);
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // Clears before adding so the returned list replaces the selection instead of
                    // extending it.
                    selectedCourses.clear();
                    ArrayList<Course> extra = (ArrayList<Course>) data.getSerializableExtra("subjects");
                    selectedCourses.addAll(extra);
                    refreshCourseViews();
                }
                break;
            case 1201:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = ImagePickUtil.getCroppedUri(data);
                    if (uri != null) {
                        headImageUri = uri;
                        loadHeadImage();
                    }
                }
                break;
            case 64731:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = ImagePickUtil.getPickedImageUri(getActivity(), data);
                    if (uri != null) {
                        CropImageActivity.start(this, uri);
                    }
                }
                break;
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    // Example: the names A, B and C are shown and stored as "A-B-C" together with
                    // the returned code; a null or empty list leaves the previous city and code
                    // untouched.
                    ArrayList<String> addressStrs = data.getStringArrayListExtra("addressStr");
                    String addressCode = data.getStringExtra("addressCode");
                    if (addressStrs != null && addressStrs.size() > 0) {
                        mCityEditor.setText(TextUtils.join("-", addressStrs));
                        cityName = TextUtils.join("-", addressStrs);
                        cityCode = addressCode;
                    }
                }
                break;
        }
    }

    /**
     * Leaves at once when nothing changed; otherwise asks before discarding edits. The negative
     * button only closes the dialog, leaving the user on the page.
     */
    final void back() {
        if (!hasUnsavedChanges()) {
            getActivity().finish();
        } else {
            TeachDialog.Builder t = new TeachDialog.Builder(getActivity());
            t.setMessage(R.string.dialog_title_hint);
            final TeachDialog dialog = t.create();
            dialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_ok_button),
                    new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            dialog.setNegativeButton(getActivity().getResources().getString(R.string.cannel_text),
                    new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    final void done() {
        // 先上传已选的头像
        final JsonArray courseArray = new JsonArray();

        // Serialises the courses as an array of objects holding courseId and courseName; the array
        // is built once and used by both save branches.
        for (Course s : selectedCourses) {
            JsonObject course = new JsonObject();
            course.put("courseId", s.courseId);
            course.put("courseName", s.courseName);
            courseArray.add(course);
        }
        // With a newly cropped image, the file at its path is uploaded first and the URLs it
        // returns replace the old ones; otherwise the URLs already in personalInfo are sent again.
        if (headImageUri != null) {
            String path = headImageUri.getPath();
            Methods.showDialog(getActivity(), dialog);

            // The form is read inside this callback, so edits made while the upload runs are part
            // of what gets saved.
            ServiceProvider.uploadPhoto(path, Methods.readFile(path), 1, new INetResponse() {
                @Override
                public void onResponse(INetRequest iNetRequest, JsonValue responseValue) {
                    if (responseValue instanceof JsonObject) {
                        JsonObject json = (JsonObject) responseValue;
                        // A failed or non-object reply only closes the loading dialog; no message
                        // is shown and the page stays open.
                        if (ServiceError.isSuccess(json)) {
                            JsonObject data = json.getJsonObject("data");
                            String mainUrl = data.getString("mainUrl");
                            String xlargeUrl = data.getString("xlargeUrl");
                            String largeUrl = data.getString("largeUrl");
                            String headUrl = data.getString("headUrl");
                            String tinyUrl = data.getString("tinyUrl");
                            uploadProfile(mNameEditor.getText().toString(), gender, birthdayMillis,
                                    mainUrl, xlargeUrl, largeUrl, headUrl, tinyUrl, cityName, cityCode,
                                    mAddressEditor.getText().toString(), schoolId, mSchoolEditor.getText().toString(),
                                    mParentTelEditor.getText().toString(),
                                    courseArray.toJson());
                        } else {
                            Methods.dismissDialog(getActivity(), dialog);
                        }
                    } else {
                        Methods.dismissDialog(getActivity(), dialog);
                    }
                }
            });
        } else {
            Methods.showDialog(getActivity(), dialog);
            uploadProfile(mNameEditor.getText().toString(), gender, birthdayMillis, personalInfo.mainUrl,
                    personalInfo.xlargeUrl, personalInfo.largeUrl, personalInfo.headUrl, personalInfo.tinyUrl,
                    cityName, cityCode,
                    mAddressEditor.getText().toString(), schoolId, mSchoolEditor.getText().toString(),
                    mParentTelEditor.getText().toString(),
                    courseArray.toJson());
        }
    }

    /**
     * Sends every field in one request; the values are passed in rather than re-read, so on
     * success exactly what was sent is copied into personalInfo, pushed to UserInfo and written to
     * the "UserProfile" cache that loadProfile reads. A toast and finishing the activity follow.
     */
    final void uploadProfile(final String name, final int gender, final long birthdayMillis, final String mainUrl,
            final String xlargeUrl, final String largeUrl, final String headUrl, final String tinyUrl,
            final String cityName, final String cityCode, final String address, final int schoolId,
            final String schoolName, final String parentTel, final String courses) {
        ServiceProvider.updateProfile(name, gender, birthdayMillis, mainUrl, xlargeUrl, largeUrl, headUrl,
                tinyUrl, cityName, cityCode, address, schoolId, schoolName, parentTel, courses,
                new INetResponse() {
                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue responseValue) {
                        if (responseValue instanceof JsonObject) {
                            JsonObject json = (JsonObject) responseValue;
                            if (ServiceError.isSuccess(json)) {
                                // The copy, UserInfo update and cache write happen only while the
                                // fragment is alive; the toast and finish follow any reply the
                                // server reports as successful.
                                if (Methods.isFragmentAlive(PersonalInfoFragment.this)) {

                                    PersonalInfoFragment.this.personalInfo.name = name;
                                    PersonalInfoFragment.this.personalInfo.gender = gender;
                                    PersonalInfoFragment.this.personalInfo.birthday = birthdayMillis;
                                    PersonalInfoFragment.this.personalInfo.mainUrl = mainUrl;
                                    PersonalInfoFragment.this.personalInfo.xlargeUrl = xlargeUrl;
                                    PersonalInfoFragment.this.personalInfo.largeUrl = largeUrl;
                                    PersonalInfoFragment.this.personalInfo.headUrl = headUrl;
                                    PersonalInfoFragment.this.personalInfo.tinyUrl = tinyUrl;
                                    PersonalInfoFragment.this.personalInfo.cityName = cityName;
                                    PersonalInfoFragment.this.personalInfo.cityCode = cityCode;
                                    PersonalInfoFragment.this.personalInfo.address = address;
                                    PersonalInfoFragment.this.personalInfo.schoolId = schoolId;
                                    PersonalInfoFragment.this.personalInfo.schoolName = schoolName;
                                    PersonalInfoFragment.this.personalInfo.parentTel = parentTel;
                                    // Stores the same list object as selectedCourses, not a copy,
                                    // so both names refer to one list afterwards.
                                    PersonalInfoFragment.this.personalInfo.courses = selectedCourses;
                                    UserInfo.getInstance().updatePersonalInfo(PersonalInfoFragment.this.personalInfo);
                                    JsonObject userProfile = new JsonObject();
                                    personalInfo.writeTo(userProfile);
                                    JsonFileUtil.writeJson("UserProfile", userProfile);
                                }
                                AppMethods.showToast(R.string.update_user_profile_success);
                                getActivity().finish();
                            }
                        }
                        // Closes the loading dialog for every reply that reaches this callback,
                        // success or not.
                        Methods.dismissDialog(getActivity(), dialog);
                    }
                });
    }

    /**
     * Treats null and empty as equal; otherwise both must be non-empty and equal. Example: null
     * and "" count as the same, "a" and "a" count as the same, "a" and "" do not.
     */
    private boolean isSameText(String a, String b) {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && a.equals(b) || TextUtils.isEmpty(a)
                && TextUtils.isEmpty(b);
    }

    private void loadProfile() {
        // Only a logged-in user with a non-zero id loads anything; otherwise the form stays empty
        // and chooseBirthday creates the picker.
        if (UserInfo.getInstance().isLogin() && UserInfo.getInstance().getUserId() != 0L) {
            // The cached profile fills the form at once, before the server reply arrives to
            // refresh it.
            JsonValue jsonValue = JsonFileUtil.readJsonValue("UserProfile");
            if (jsonValue != null) {
                JsonObject userProfile = (JsonObject) jsonValue;
                personalInfo.readFrom(userProfile);
                fillProfileViews();
            } else {
                // Without a cache the picker starts at its default date, since fillProfileViews
                // never ran to set one.
                birthdayPicker = new DatePickerDialog(getActivity(), birthdayListener, 2000, 0, 1);
            }

            Methods.showDialog(getActivity(), dialog);
            final INetResponse userProfileResponse = new INetResponse() {
                @Override
                public void onResponse(INetRequest iNetRequest, JsonValue responseValue) {
                    // A success reply with data refreshes personalInfo, UserInfo, the form and the
                    // cache; a non-success reply resets the picker to its default date; a
                    // non-object reply only closes the dialog.
                    if (responseValue instanceof JsonObject) {
                        final JsonObject json = (JsonObject) responseValue;
                        if (ServiceError.isSuccess(json)) {
                            JsonObject data = json.getJsonObject("data");
                            if (data != null) {
                                personalInfo.readFrom(data);
                                UserInfo.getInstance().updatePersonalInfo(personalInfo);
                                Activity activity = getActivity();
                                if (activity != null) {
                                    // View work is posted with runOnUiThread and getActivity is
                                    // checked again inside, because the fragment can detach
                                    // between posting and running.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() != null) {
                                                fillProfileViews();
                                            }
                                        }
                                    });
                                }
                                // Caches the raw data object under the same key that loadProfile
                                // reads on the next start.
                                JsonFileUtil.saveJson("UserProfile", null, data);
                            }
                        } else {
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null) {
                                            birthdayPicker = new DatePickerDialog(getActivity(), birthdayListener, 2000, 0, 1);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    Methods.dismissDialog(getActivity(), dialog);
                }
            };
            ServiceProvider.getProfile(UserInfo.getInstance().getUserId(), userProfileResponse);
        }
    }

    final void fillProfileViews() {
        // Does nothing when the profile has no user id, so an empty cache or reply leaves the form
        // as it is.
        if (personalInfo != null && personalInfo.userId != 0L) {
            mNameEditor.setText(personalInfo.name);

            // Any other gender value leaves the label unchanged, but the value is still copied
            // into gender.
            if (personalInfo.gender == 0) {
                mGenderEditor.setText(R.string.female);
            } else if (personalInfo.gender == 1) {
                mGenderEditor.setText(R.string.male);
            }
            gender = personalInfo.gender;
            if (!TextUtils.isEmpty(personalInfo.cityName)) {
                mCityEditor.setText(personalInfo.cityName);
            }
            if (!TextUtils.isEmpty(personalInfo.schoolName)) {
                mSchoolEditor.setText(personalInfo.schoolName);
            }
            schoolId = personalInfo.schoolId;

            if (!TextUtils.isEmpty(personalInfo.parentTel)) {
                mParentTelEditor.setText(personalInfo.parentTel);
            }

            // Rebuilds the tags and the selection from the profile; an empty course list hides the
            // tag area but leaves selectedCourses as it was.
            if (personalInfo.courses.size() > 0) {
                selectedCourses.clear();
                mInterestSubjectEditor.removeAllViews();
                for (Course teachCourse : personalInfo.courses) {
                    TextView professionalTextView = createCourseTag();
                    professionalTextView.setText(teachCourse.courseName);
                    mInterestSubjectEditor.addView(professionalTextView);
                    selectedCourses.add(teachCourse);
                }
                mInterestSubjectEditLayout.setVisibility(View.VISIBLE);
            } else {
                mInterestSubjectEditLayout.setVisibility(View.GONE);
            }

            // The server URL is shown until a newly cropped image replaces it through
            // loadHeadImage.
            if (!TextUtils.isEmpty(personalInfo.headUrl)) {
                mPersonalInfoImg.setImageUrl(personalInfo.headUrl);
            }
            // Sets cityName and cityCode only when a city name exists, so a code without a name is
            // not copied.
            if (!TextUtils.isEmpty(personalInfo.cityName)) {
                mCityEditor.setText(personalInfo.cityName);
                cityName = personalInfo.cityName;
                cityCode = personalInfo.cityCode;
            }

            if (!TextUtils.isEmpty(personalInfo.address)) {
                mAddressEditor.setText(personalInfo.address);
            }
            // The raw parts and millis are kept as loaded; only the displayed date and the picker
            // start below are clamped.
            birthYear = personalInfo.birthYear;
            birthMonth = personalInfo.birthMonth;
            birthDay = personalInfo.birthDay;
            birthdayMillis = personalInfo.birthday;

            // Out-of-range parts fall back one at a time: a year below 1900 becomes 2000, and a
            // month outside 1 to 12 or a day outside 1 to 31 becomes 1. Example: the unset -1, -1,
            // -1 is shown as, and opens the picker at, year 2000, month 1, day 1.
            int year = birthYear;
            if (year < 1900) {
                year = 2000;
            }
            int month = birthMonth;
            if (month < 1 || month > 12) {
                month = 1;
            }
            int day = birthDay;
            if (day < 1 || day > 31) {
                day = 1;
            }
            mBirthdayEditor.setText(getString(R.string.personal_info_user_birthday_text, year, month, day));
            // The picker takes a 0-based month; with month already kept in 1 to 12, (month - 1) %
            // 12 equals month - 1, so 12 gives 11.
            birthdayPicker = new DatePickerDialog(getActivity(), birthdayListener, year, (month - 1) % 12, day);
        }
    }

    private void loadHeadImage() {
        // Shows the cropped local image; the placeholder is shown while loading and on failure,
        // and a failure also shows the reason as a message.
        if (headImageUri != null) {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.user_head_header_bg;
            options.imageOnFail = R.drawable.user_head_header_bg;
            mPersonalInfoImg.loadImage(headImageUri.toString(), options, new BaseImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options,
                        FailReason result) {
                    super.onLoadingFailed(imageUri, imageView, options, result);
                    AppMethods.showMessage(FailReason.getDescription(getActivity(), result, false));
                }
            });
        }
    }

    /**
     * Returns at the first field that differs, in the order name, gender, birthday millis, city
     * code, school id, address, parent phone, courses; city is compared by code only, and text
     * fields go through isSameText.
     */
    private boolean hasUnsavedChanges() {
        if (personalInfo == null) {
            return false;
        }
        if (!isSameText(personalInfo.name, mNameEditor.getText().toString())) {
            return true;
        }
        if (personalInfo.gender != gender) {
            return true;
        }

        if (personalInfo.birthday != birthdayMillis) {
            return true;
        }

        if (!isSameText(personalInfo.cityCode, cityCode)) {
            return true;
        }

        if (personalInfo.schoolId != schoolId) {
            return true;
        }

        if (!isSameText(personalInfo.address, mAddressEditor.getText().toString())) {
            return true;
        }

        if (!isSameText(personalInfo.parentTel, mParentTelEditor.getText().toString())) {
            return true;
        }

        // Compares courses by name as a multiset: the sizes must match, and each selected name
        // must remove one matching saved name. Example: saved Math, Math against selected Math,
        // Art removes one Math, then finds no Art and reports a change.
        if (personalInfo.courses.size() != selectedCourses.size()) {
            return true;
        } else {
            List<String> cs = new ArrayList<String>();
            for (Course teachCourse : personalInfo.courses) {
                cs.add(teachCourse.courseName);
            }
            for (Course teachCourse : selectedCourses) {
                if (!cs.contains(teachCourse.courseName)) {
                    return true;
                }
                cs.remove(teachCourse.courseName);
            }
            return cs.size() > 0;
        }
    }

    /**
     * Clears and rebuilds every tag from selectedCourses, and hides the area when none remain.
     */
    private void refreshCourseViews() {
        mInterestSubjectEditor.removeAllViews();
        if (selectedCourses.size() > 0) {
            for (Course teachCourse : selectedCourses) {
                TextView professionalTextView = createCourseTag();
                professionalTextView.setText(teachCourse.courseName);
                mInterestSubjectEditor.addView(professionalTextView);
            }
            mInterestSubjectEditLayout.setVisibility(View.VISIBLE);
        } else {
            mInterestSubjectEditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to both editors, so any change recomputes both clear icons; an icon shows only for
     * non-blank text in the field that has focus.
     */
    @OnTextChanged(value = {R.id.et_personal_info_address, R.id.et_personal_info_parent_phone_num},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // 是否显示清空的图标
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
     * Repeats the same check on the before-text-changed callback of both editors.
     */
    @OnTextChanged(value = {R.id.et_personal_info_address, R.id.et_personal_info_parent_phone_num},
            callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void updateClearIcons(Editable s) {
        // 是否显示清空的图标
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
     * Switches every editable row and the head image together, so no single field is left out of
     * step with the rest.
     */
    private void setFieldsEnabled(boolean enabled) {
        mNameEditor.setEnabled(enabled);
        mPersonalInfoGender.setEnabled(enabled);
        mPersonalInfoBirthday.setEnabled(enabled);
        mCityEditor.setEnabled(enabled);
        mSchoolEditor.setEnabled(enabled);
        mAddressEditor.setEnabled(enabled);
        mPersonalInfoImg.setEnabled(enabled);
        mParentTelEditor.setEnabled(enabled);
        mInterestSubjectLayout.setEnabled(enabled);
    }

    /**
     * An empty name and a name of only spaces both show the same toast; the spaces-only case also
     * clears the field. Only a name with at least one non-space character returns true.
     */
    final boolean validateName() {
        boolean valid = false;
        if (mNameEditor.length() == 0) {
            AppMethods.showToast(R.string.consult_edit_activity_toast_name);
        } else if (mNameEditor.getText().toString().trim().length() == 0) {
            AppMethods.showToast(R.string.consult_edit_activity_toast_name);
            mNameEditor.getText().clear();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Each tag is a fixed 65 by 28 dp box with 5 dp margins on every side, so tags wrap evenly in
     * the FlowLayout; setTextSize(12) uses scaled pixels, the TextView default unit.
     */
    private TextView createCourseTag() {
        TextView professionalTextView = (TextView) LayoutInflater.from(getActivity()).inflate(
                R.layout.listitem_information_user_professional, null);
        professionalTextView.setBackgroundResource(R.drawable.user_professional_boder_0);
        professionalTextView.setWidth(AppMethods.dpToPx(65));
        professionalTextView.setHeight(AppMethods.dpToPx(28));
        professionalTextView.setTextColor(getResources().getColor(R.color.p_cyanblue));
        professionalTextView.setTextSize(12);

        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        int margin = Methods.dipToPx(getActivity(), 5.0f);
        params.setMargins(margin, margin, margin, margin);
        professionalTextView.setLayoutParams(params);
        return professionalTextView;
    }
}
