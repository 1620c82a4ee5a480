/*
 * Profile completion screen: the user sets a head photo, a name, a gender, a birthday and an
 * optional invite code, and the title bar's complete button sends them to the server. The fragment
 * holds the form state that its helper listeners read and write. onCreate reads the
 * need_get_profile flag and sets a default activity result. onCreateView binds the views, builds
 * the default birthday picker and, when the flag is set, fetches the existing profile to prefill
 * the form. Picking and cropping a photo come back through onActivityResult, which ends by showing
 * the cropped image.
 */
package com.meltavex.teach.android.fragment.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.CropImageActivity;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ImagePickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;

public class CompleteUserInfoFragment extends SmartFragment implements ITitleBar {
	@InjectView(2131231099)
	TitleBar mCompleteUserInfoTb;
	@InjectView(2131231101)
	RoundedImageView mUserHeadRiv;
	@InjectView(2131231100)
	LinearLayout mUserHeadLl;
	@InjectView(2131231102)
	EditText mUserNameEt;
	@InjectView(2131231104)
	TextView mSexTv;
	@InjectView(2131231103)
	LinearLayout mSexLl;
	@InjectView(2131231106)
	TextView mBirthdayTv;
	@InjectView(2131231105)
	LinearLayout mBirthdayLl;
	@InjectView(2131231025)
	EditText mInviteCodeEt;
	TextView completeButton;
	/**
	 * Set in onCreate from the need_get_profile argument. onCreateView relies on onCreate having
	 * run first and fetches the profile only when this is true.
	 */
	private boolean needGetProfile;

	int gender = -1;// 性别：0-男 1-女
	/**
	 * URI of the cropped head image; when it is not null, the complete button uploads it before
	 * submitting.
	 */
	Uri headImageUri;
	/**
	 * Camera output URI, kept between starting the capture and receiving its result so that it can
	 * be cropped.
	 */
	Uri cameraImageUri;
	/**
	 * Birthday parts start at -1, meaning unset, which blocks submission; once set, birthMonth is
	 * 1-based.
	 */
	int birthYear = -1;
	int birthMonth = -1;
	int birthDay = -1;
	/**
	 * Sent to the server unchanged. The date picker sets it to local midnight, and a loaded
	 * profile copies the server's value.
	 */
	long birthdayMillis;

	/**
	 * A single loading dialog shared by profile loading, photo upload and submission; the response
	 * callbacks dismiss it.
	 */
	Dialog dialog;

	@Override
	public View createLeftView(Context context, ViewGroup container) {
		TextView textView = TitleBarUtils.createTextButton(context, "取消");
		textView.setOnClickListener(new CompleteUserInfoFragment$3(this));
		return textView;
	}

	@Override
	public void onLeftViewAttached(ViewGroup container) {

	}

	@Override
	public View createTitleView(Context context, ViewGroup container) {
		TextView textView = TitleBarUtils.createTitleTextView(context);
		textView.setText("填写资料");
		return textView;
	}

	@Override
	public void onTitleViewAttached(ViewGroup container) {

	}

	@Override
	public View createRightView(Context context, ViewGroup container) {
		completeButton = TitleBarUtils.createLeftTextView(context, "完成");
		completeButton.setTextColor(getResources().getColor(
				R.color.em_hover_red_text));
		completeButton.setOnClickListener(new CompleteUserInfoFragment$4(this));
		return completeButton;
	}

	/**
	 * Replaced when profile data arrives so that it opens on the loaded date; clickBirthdayLl
	 * shows whichever instance is current.
	 */
	DatePickerDialog birthdayDialog;
	/**
	 * Every picker instance shares this listener, so each one writes the chosen date back into
	 * this fragment.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new CompleteUserInfoFragment$1(this);

	/**上传用户个人信息*/
	final void submitUserInfo(final String userName, final int gender,
			long birthdayMillis, final String mainUrl, final String xlargeUrl,
			final String largeUrl, final String headUrl, final String tinyUrl,
			String inviteCode) {

		// The callback captures the gender and the URLs so the local user info is updated with
		// exactly what was sent. birthdayMillis and inviteCode are not stored locally.
		ServiceProvider.completeUserInfo(userName, gender, birthdayMillis, mainUrl,
				xlargeUrl, largeUrl, headUrl, tinyUrl, inviteCode,
				new CompleteUserInfoFragment$9(this, userName, gender, mainUrl,
						xlargeUrl, largeUrl, headUrl, tinyUrl));
	}

	/**设置性别显示*/
	final void setGender(int which) {
		// Any value other than 0 is treated as female, which matches the two-item chooser.
		if (which == 0) {
			mSexTv.setText("男");
			gender = 0;
		} else {
			mSexTv.setText("女");
			gender = 1;
		}
	}

	/**初始化页面，需要时拉取用户个人信息*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_complete_userinfo,
				null);
		ButterKnife.inject(this, rootView);

		AppMethods.initEditText(mUserNameEt);

		mCompleteUserInfoTb.setTitleBarListener(this);
        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string
                .common_wait));

		// 先建默认的生日选择框，拉取到资料后再替换
		if (AppMethods.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
			birthdayDialog = new DatePickerDialog(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT, dateSetListener, 2000, 5,
					20);
		} else {
			birthdayDialog = new DatePickerDialog(getActivity(),
					dateSetListener, 2000, 5, 20);
		}
		// This comes after the picker and the loading dialog exist, because the profile callback
		// dismisses the dialog and may replace the picker.
		if (needGetProfile) {
            loadUserProfile();
        }

		return rootView;
	}

	/**拉取用户个人信息，设置昵称、性别、头像和生日*/
	private void loadUserProfile() {
		// Without a login or with a user id of 0, nothing is fetched, and the form stays empty
		// with the default picker.
		if (UserInfo.getInstance().isLogin() && UserInfo.getInstance().getUserId2() != 0) {
            Methods.showDialog(getActivity(), dialog);

			INetResponse iNetResponse = new CompleteUserInfoFragment$2(this);

			ServiceProvider.getUserProfile(UserInfo.getInstance().getUserId2(),
					iNetResponse);
		}
	}

	@Override
	public boolean shouldHideSoftInput() {
		return true;
	}

	@OnClick(2131231100)
	protected void clickUserHeadLl() {
		Activity activity = getActivity();
		AppMethods.hideSoftInput(activity.getCurrentFocus());

		// The item order matters: in the handler, position 0 takes a photo and position 1 picks
		// one from the album.
		String[] items = new String[] { "拍照", "从手机相册选择", };
		TeachDialog.Builder builder = new TeachDialog.Builder(activity);

		Dialog dialog = builder.setItems(items,
				new CompleteUserInfoFragment$5(this)).setCancelable(false).create();
		dialog.show();
	}

	@OnClick(2131231103)
	protected void clickSexLl() {
		Activity activity = getActivity();
		AppMethods.hideSoftInput(activity.getCurrentFocus());

		String[] items = new String[] { getString(R.string.user_info_male),
				getString(R.string.user_info_female), };

		TeachDialog.Builder builder = new TeachDialog.Builder(activity);
		Dialog dialog = builder.setItems(items,
				new CompleteUserInfoFragment$6(this)).setCancelable(false).create();
		dialog.show();
	}

	@OnClick(2131231105)
	protected void clickBirthdayLl() {
		Activity activity = getActivity();
		AppMethods.hideSoftInput(activity.getCurrentFocus());

		birthdayDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Camera result: cropping starts only if the capture URI saved when the camera was
		// launched is still set.
		case 64730:
			if (resultCode == Activity.RESULT_OK && cameraImageUri != null) {
				CropImageActivity.startCrop(this, cameraImageUri);
			}
			break;
		// Gallery result: the returned data is turned into a URI and cropped; a null URI ends the
		// flow without a message.
		case 64731:
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = ImagePickUtil.handlePickResult(getActivity(), data);
				if (uri != null) {
					CropImageActivity.startCrop(this, uri);
				}
			}
			break;
		// Crop result: the cropped image becomes headImageUri, which the complete button later
		// uploads, and it is shown in the preview.
		case 1201: {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = ImagePickUtil.getPickedImageUri(data);
				if (uri != null) {
					headImageUri = uri;
					loadHeadImage();
				}
			}
			break;
		}
		}
	}

	/**加载用户头像*/
	private void loadHeadImage() {
		if (headImageUri != null) {
			LoadOptions loadOptions = new LoadOptions();
			// The male default head is used both while loading and on failure, whatever gender is
			// chosen.
			loadOptions.loadingImage = R.drawable.default_head_male;
			loadOptions.failImage = R.drawable.default_head_male;

			mUserHeadRiv.loadImage(headImageUri.toString(), loadOptions,
					new CompleteUserInfoFragment$7(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			needGetProfile = bundle
					.getBoolean("need_get_profile");
		}

		// A default result of RESULT_OK with user_status 0 is set from the start, so leaving by
		// cancel or back reports status 0. The submit callback replaces it with status 1.
		Intent intent = new Intent();
		intent.putExtra("user_status", 0);
		getActivity().setResult(Activity.RESULT_OK, intent);
	}
}
