/*
 * Collects a student's name, gender, birthday, optional head image and invite code, then submits
 * them and finishes the host activity with a result. onCreate sets a default result of status 0.
 * onCreateView binds the views, creates the progress dialog, and either loads the existing profile
 * or builds a default date picker. The click handlers and onActivityResult fill the gender,
 * birthday and headUri fields, which the title bar's right view checks when tapped. That tap
 * uploads headUri first if it is set, then calls submitUserInfo, whose success sets status 1 and
 * finishes.
 */
package com.meltavex.teach.android.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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
import com.meltavex.teach.android.ui.photo.CropImageActivity;
import com.meltavex.teach.android.ui.profile.PersonalInfo;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.image.ImagePickUtil;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.Calendar;

public class CompleteUserInfoFragment extends SmartFragment implements ITitleBar {
    @InjectView(R.id.complete_user_info_tb)
    TitleBar mCompleteUserInfoTb;
    @InjectView(R.id.user_head_riv)
    RoundedImageView mUserHeadRiv;
    @InjectView(R.id.user_head_ll)
    LinearLayout mUserHeadLl;
    @InjectView(R.id.user_name_et)
    EditText mUserNameEt;
    @InjectView(R.id.user_sex_tv)
    TextView mSexTv;
    @InjectView(R.id.user_sex_ll)
    LinearLayout mSexLl;
    @InjectView(R.id.user_birthday_tv)
    TextView mBirthdayTv;
    @InjectView(R.id.user_birthday_ll)
    LinearLayout mBirthdayLl;
    @InjectView(R.id.invite_code_et)
    EditText mInviteCodeEt;

    /**
     * Assigned in createRightView when the title bar asks for its right view; null before that.
     */
    TextView completeTv;
    /**
     * Image picked for upload. Only onActivityResult sets it; showHeadImage displays it, and the
     * submit handler uploads it when non-null.
     */
    Uri headUri;
    /**
     * Value returned by ImagePickUtil.startCaptureToDefault. The matching onActivityResult branch
     * reads this field and ignores the intent data, so the field must survive until the result
     * arrives.
     */
    Uri cameraUri;
    /**
     * -1 means not chosen yet, and the submit handler rejects it. Otherwise 1 is male and 0 is
     * female, as set by setSex and by the profile load.
     */
    int gender = -1;
    /**
     * The birth fields hold -1 until a date is set, and the submit handler requires all three to
     * differ from -1. birthMonth is one-based, unlike the picker's month.
     */
    int birthYear = -1;
    int birthMonth = -1;
    int birthDay = -1;
    /**
     * Sent to the server as the birthday. birthDateListener sets it to local midnight of the
     * chosen day; the profile load copies it from the loaded data.
     */
    long birthdayMillis;
    /**
     * Read from the fragment arguments in onCreate; onCreateView uses it to decide whether
     * loadUserProfile runs.
     */
    private boolean needGetProfile;

    /**
     * Shared progress dialog, created in onCreateView. Each network path shows it before its
     * request and dismisses it from a response.
     */
    Dialog dialog;

    /**
     * Built either in onCreateView or in loadUserProfile's response, and shown by clickBirthdayLl.
     */
    DatePickerDialog birthdayDialog;
    /**
     * Stores the picked date as year, one-based month and day, then derives birthdayMillis from
     * them. The picker's month is zero-based, so picker month 0 is stored as birthMonth 1 and
     * turned back into 0 for Calendar.MONTH.
     */
    DatePickerDialog.OnDateSetListener birthDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH);
            int curDay = calendar.get(Calendar.DAY_OF_MONTH);
            // a date in the future falls back to today
            if (year > curYear || (year == curYear && month > curMonth) || (year == curYear && month == curMonth && day > curDay)) {
                birthYear = curYear;
                // Calendar.MONTH is zero-based as well, so today's month needs the same +1 as the
                // picker's month.
                birthMonth = curMonth + 1;
                birthDay = curDay;
            } else {
                birthYear = year;
                birthMonth = month + 1;
                birthDay = day;
            }

            // The calendar still holds the current instant, so the time fields are zeroed too.
            // Without that, birthdayMillis would carry the time of day at which the date was
            // picked.
            calendar.set(Calendar.YEAR, birthYear);
            calendar.set(Calendar.MONTH, birthMonth - 1);
            calendar.set(Calendar.DAY_OF_MONTH, birthDay);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            birthdayMillis = calendar.getTimeInMillis();
            // The text uses the one-based month, so picker month 2 is shown as month 3.
            mBirthdayTv.setText(getString(2131427501, birthYear, birthMonth, birthDay));
        }
    };

    /**
     * Index 0 is male and every other index is female. This matches the order of the list built in
     * clickSexLl. The gender code is 1 for male and 0 for female.
     */
    final void setSex(int which) {
        if (which == 0) {// male
            mSexTv.setText("男");
            gender = 1;
        } else {// female
            mSexTv.setText("女");
            gender = 0;
        }
    }

    /**
     * Runs only for a logged-in user with a non-zero id; otherwise it shows no dialog and sends no
     * request.
     */
    private void loadUserProfile() {
        if (UserInfo.getInstance().isLogin() && UserInfo.getInstance().getUserId() != 0L) {
            Methods.showDialog(getActivity(), dialog);

            // When data is present, the response fills the form and builds birthdayMillis and the
            // picker from the profile. When data is absent, it builds the same default picker as
            // onCreateView. Every response ends by dismissing the progress dialog.
            INetResponse response = new INetResponse() {
                @Override
                public void onResponse(INetRequest iNetRequest, final JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        final JsonObject jsonObject = (JsonObject) jsonValue;
                        if (ServiceError.checkResult(jsonObject)) {
                            final JsonObject json = jsonObject.getJsonObject("data");
                            if (json != null) {
                                final PersonalInfo info = new PersonalInfo();
                                info.readFrom(json);
                                // Checked here and again inside the Runnable, because the fragment
                                // can become inactive between posting and running, and the
                                // Runnable calls getActivity and touches the views.
                                if (Methods.isFragmentActive(CompleteUserInfoFragment.this)) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!Methods.isFragmentActive(CompleteUserInfoFragment.this)) {
                                            return;
                                        }
                                        mUserNameEt.setText(info.name);
                                        // Gender values other than 1 and 0 leave both the text and
                                        // the gender field unchanged.
                                        if (info.gender == 1) {// male
                                            mSexTv.setText(2131427931);
                                            gender = 1;
                                        } else if (info.gender == 0) {// female
                                            mSexTv.setText(2131427759);
                                            gender = 0;
                                        }

                                        if (!TextUtils.isEmpty(info.headUrl)) {
                                            mUserHeadRiv.setImageUrl(info.headUrl);
                                        }

                                        // The raw profile values are stored even when they are out
                                        // of range; only the text and the picker below use the
                                        // fallbacks.
                                        birthYear = info.birthYear;
                                        birthMonth = info.birthMonth;
                                        birthDay = info.birthDay;
                                        birthdayMillis = info.birthDate;

                                        // Fallbacks: a year under 1900 becomes 2000, a month
                                        // outside 1..12 becomes 1, and a day outside 1..31 becomes
                                        // 1. A profile with year 0, month 13 and day 5 therefore
                                        // shows 2000, 1, 5.
                                        int initialYear = (birthYear >= 1900) ? birthYear : 2000;
                                        int initialMonth = (birthMonth >= 1 && birthMonth <= 12) ? birthMonth : 1;
                                        int initialDay = (birthDay >= 1 && birthDay <= 31) ? birthDay : 1;
                                        mBirthdayTv.setText(getString(2131427501, initialYear, initialMonth, initialDay));
                                        // DatePickerDialog takes a zero-based month, hence
                                        // initialMonth - 1.
                                        birthdayDialog = new DatePickerDialog(getActivity(),
                                                birthDateListener, initialYear, initialMonth - 1, initialDay);
                                    }
                                });
                                }
                            } else {
                                // No data object, so this builds the default picker. The
                                // constructor with a theme argument is only used from SDK 11 up.
                                if (AppMethods.isSdkAtLeast(11)) {
                                    birthdayDialog = new DatePickerDialog(getActivity(),
                                            AlertDialog.THEME_HOLO_LIGHT, birthDateListener, 2000, 5, 20);
                                } else {
                                    birthdayDialog = new DatePickerDialog(getActivity(),
                                            birthDateListener, 2000, 5, 20);
                                }
                            }
                        }
                    }
                    // Reached for every response, including failures, so the progress dialog does
                    // not stay up after this request.
                    Methods.dismissDialog(getActivity(), dialog);
                }
            };

            ServiceProvider.getStudentProfile(UserInfo.getInstance().getUserId(), response);
        }
    }

    /**
     * Does nothing without headUri. The same drawable is shown while loading and on failure, and a
     * failure also shows a message built from the FailReason.
     */
    private void showHeadImage() {
        if (headUri != null) {
            LoadOptions options = new LoadOptions();
            options.loadingImage = 2130837838;
            options.failImage = 2130837838;
            mUserHeadRiv.loadImage(headUri.toString(), options, new BaseImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, options, failReason);
                    AppMethods.showMessage(FailReason.getErrorMessage(getActivity(), failReason, false));
                }
            });
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup container) {
        // Tapping this view finishes the activity, which leaves the status 0 result set in
        // onCreate.
        TextView backView = TitleBarUtils.createLeftTextView(context, "取消");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return backView;
    }

    @Override
    public void initLeftContainer(ViewGroup container) {

    }

    @Override
    public View createMiddleView(Context context, ViewGroup container) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        titleView.setText("填写资料");
        return titleView;
    }

    @Override
    public void initMiddleContainer(ViewGroup container) {

    }

    @Override
    public View createRightView(Context context, ViewGroup container) {
        // The click checks the form in the order name, gender, birthday. At the first failure it
        // shows one toast and returns without any request.
        completeTv = TitleBarUtils.createRightTextView(context, "完成");
        completeTv.setTextColor(getResources().getColor(2131165203));
        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethods.hideSoftInput(getActivity().getCurrentFocus());

                // Trimmed first, so a name made only of spaces counts as empty.
                final String userName = mUserNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    AppMethods.showToast(getResources().getString(2131428565), true, true);
                    return;
                }
                if (gender == -1) {
                    AppMethods.showToast(getResources().getString(2131427793), true, true);
                    return;
                }
                if (birthYear == -1 || birthMonth == -1 || birthDay == -1) {
                    AppMethods.showToast(getResources().getString(2131427503), true, true);
                    return;
                }
                // The invite code is not checked and may be empty.
                final String inviteCode = mInviteCodeEt.getText().toString().trim();
                // The progress dialog stays up across both requests. It is dismissed by
                // submitUserInfo's response, or here when the upload result is not an object or
                // fails checkResult.
                if (headUri != null) {
                    // The upload is built from the URI's path: it is passed as-is and also read
                    // through Methods.getImageBytes.
                    String path = headUri.getPath();
                    Methods.showDialog(getActivity(), dialog);
                    ServiceProvider.uploadImg(path, Methods.getImageBytes(path), 1, new INetResponse() {
                        @Override
                        public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                            if (jsonValue instanceof JsonObject) {
                                final JsonObject jsonObject = (JsonObject) jsonValue;
                                if (ServiceError.checkResult(jsonObject)) {
                                    final JsonObject json = jsonObject.getJsonObject("data");
                                    final String mainUrl = json.getString("mainUrl");

                                    final String xlargeUrl = json.getString("xlargeUrl");
                                    final String largeUrl = json.getString("largeUrl");
                                    final String headUrl = json.getString("headUrl");
                                    final String tinyUrl = json.getString("tinyUrl");
                                    // The five URLs from the upload's data object are passed on in
                                    // this order. gender and birthdayMillis are fields, so they
                                    // are read when the upload answers, not when the tap happened.
                                    submitUserInfo(userName, gender, birthdayMillis,
                                            mainUrl, xlargeUrl, largeUrl, headUrl, tinyUrl, inviteCode);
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
                    // With no new image, all five URL arguments are null, and submitUserInfo skips
                    // storing them because they are empty.
                    submitUserInfo(userName, gender, birthdayMillis, null, null, null, null, null, inviteCode);
                }
            }
        });
        return completeTv;
    }

    /**
     * Sends the profile update and dismisses the progress dialog first, whatever the response.
     * UserInfo is updated and the activity finished only for a JsonObject that passes checkResult
     * while the fragment is active. Any other outcome leaves the form open for another try.
     */
    final void submitUserInfo(final String name, final int gendar, final long birthday,
                              final String mainUrl, final String xlargeUrl,
                              final String largeUrl, final String headUrl, final String tinyUrl, final String inviteCode) {
        ServiceProvider.updateStudentProfile(name, gendar, birthday, mainUrl, xlargeUrl, largeUrl, headUrl, tinyUrl, inviteCode, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                Methods.dismissDialog(getActivity(), dialog);
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.checkResult(jsonObject)) {
                        if (Methods.isFragmentActive(CompleteUserInfoFragment.this)) {
                            UserInfo.getInstance().setUserName2(name);
                            UserInfo.getInstance().setGender(gendar);

                            // Each URL is stored only when non-empty, so a submit without a new
                            // image keeps the values already in UserInfo.
                            if (!TextUtils.isEmpty(mainUrl)) {
                                UserInfo.getInstance().setMainUrl(mainUrl);
                            }
                            if (!TextUtils.isEmpty(xlargeUrl)) {
                                UserInfo.getInstance().setExtraInfo(xlargeUrl);
                            }
                            if (!TextUtils.isEmpty(largeUrl)) {
                                UserInfo.getInstance().setIntroduction(largeUrl);
                            }
                            if (!TextUtils.isEmpty(headUrl)) {
                                UserInfo.getInstance().setUserHeadUrl2(headUrl);
                            }
                            if (!TextUtils.isEmpty(tinyUrl)) {
                                UserInfo.getInstance().setBirthday(tinyUrl);
                            }
                            // Login status 1, and a result with user_status 1, replace the status
                            // 0 result from onCreate before the activity finishes.
                            UserInfo.getInstance().setLoginStatus(1);
                            Intent intent = new Intent();
                            intent.putExtra("user_status", 1);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK; any other result code changes nothing. This first
        // case takes the image URI from the intent as the new headUri and displays it, and a null
        // URI is ignored.
        switch (requestCode) {
            case 1201:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = ImagePickUtil.getImageUriFromIntent(data);
                    if (uri != null) {
                        headUri = uri;
                        showHeadImage();
                    }
                }
                break;
            case 64730:
                // Uses cameraUri, which only the first menu item in clickUserHeadLl sets, and
                // hands it to CropImageActivity.start.
                if (resultCode == Activity.RESULT_OK && cameraUri != null) {
                    CropImageActivity.start(this, cameraUri);
                }
                break;
            case 64731:
                if (resultCode == Activity.RESULT_OK) {
                    // Resolves the picked URI from the intent and hands it to
                    // CropImageActivity.start; a null URI is ignored.
                    Uri uri = ImagePickUtil.getPathFromGalleryIntent(getActivity(), data);
                    if (uri != null) {
                        CropImageActivity.start(this, uri);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them needGetProfile stays false.
        final Bundle args = getArguments();
        if (args != null) {
            needGetProfile = args.getBoolean("need_get_profile");
        }
        // A result with user_status 0 is set up front, so leaving before a successful submit
        // reports 0.
        Intent intent = new Intent();
        intent.putExtra("user_status", 0);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130903151, null);
        // Binds the annotated fields through the generated injector. The lines below use those
        // fields, so this call must come first.
        ButterKnife.inject(this, root);
        AppMethods.initEditText(mUserNameEt);
        mCompleteUserInfoTb.setTitleBarListener(this);

        // The dialog must exist before loadUserProfile runs, because that method shows it at once.
        dialog = Methods.createDialog(getActivity(), getResources().getString(2131427589));

        if (needGetProfile) {
            loadUserProfile();
        } else {
            // Without a profile load, the picker opens at fixed default values. Its month argument
            // is zero-based, like every DatePickerDialog month here.
            if (AppMethods.isSdkAtLeast(11)) {
                birthdayDialog = new DatePickerDialog(getActivity(),
                        AlertDialog.THEME_HOLO_LIGHT, birthDateListener, 2000, 5, 20);
            } else {
                birthdayDialog = new DatePickerDialog(getActivity(),
                        birthDateListener, 2000, 5, 20);
            }
        }

        return root;
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    @OnClick(R.id.user_head_ll)
    protected void clickUserHeadLl() {
        // Item 0 starts a camera capture and keeps the returned value in cameraUri; item 1 starts
        // a gallery pick. Both results come back through onActivityResult.
        AppMethods.hideSoftInput(getActivity().getCurrentFocus());

        String[] profileHead = {"拍照", "从手机相册选择"};
        new TeachDialog.Builder(getActivity()).setItems(profileHead, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, android.view.View view, int which, long l) {
                switch (which) {
                    case 0: {
                        cameraUri = ImagePickUtil.startCaptureToDefault(CompleteUserInfoFragment.this);
                        break;
                    }
                    case 1: {
                        ImagePickUtil.startGalleryPick(CompleteUserInfoFragment.this);
                        break;
                    }
                }
            }
        }).setCancelable(false).create().show();
    }

    @OnClick(R.id.user_sex_ll)
    protected void clickSexLl() {
        AppMethods.hideSoftInput(getActivity().getCurrentFocus());

        // The item order must match setSex, which treats index 0 as male and every other index as
        // female.
        String[] sex = {getString(2131427931), getString(2131427759)};
        new TeachDialog.Builder(getActivity()).setItems(sex, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, android.view.View view, int which, long l) {
                setSex(which);
            }
        }).setCancelable(false).create().show();
    }

    @OnClick(R.id.user_birthday_ll)
    protected void clickBirthdayLl() {
        AppMethods.hideSoftInput(getActivity().getCurrentFocus());

        // Shows the picker built either in onCreateView or in loadUserProfile's response.
        birthdayDialog.show();
    }
}
