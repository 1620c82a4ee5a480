/*
 * Changes a payment password in two screens driven by one title-bar action. In step one the action
 * validates two entries and sends the MD5 of the first to checkPayPassword. On success it requests
 * an SMS code, and that response switches the screen to the code step and starts the countdown. In
 * step two the action sends both hashes with the code to modifyPayPassword and finishes the
 * activity on success. firstPassword and secondPassword carry the validated entries between steps,
 * and one dialog shows progress around both server calls.
 */
package com.meltavex.teach.android.fragment.password;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.CountDownTextView;
import com.meltavex.teach.android.view.EditTextWithClearButton;

/**
 * [修改支付密码]
 */

public class ModifyPayPasswordFragment extends SmartFragment implements
		ITitleBar {
	@InjectView(R.id.pay_phone_set_tb)
	TitleBar mPayPhoneSetTb;

	@InjectView(R.id.phone_title_text)
	TextView mPhoneTitleText;

	@InjectView(R.id.phone_number)
	TextView mPhoneNumber;

	@InjectView(R.id.input_verify_code)
	EditTextWithClearButton mVerifyCode;
	
	@InjectView(R.id.get_verify_code_btn)
	CountDownTextView mGetVerifyCodeBtn;

	@InjectView(R.id.input_verify_code_layout)
	FrameLayout mInputVerifyCodeLayout;

	@InjectView(R.id.input_title_up)
	TextView mInputTitleUp;

	@InjectView(R.id.input_edittext_up)
	EditTextWithClearButton mInputEdittextUp;

	@InjectView(R.id.pay_password_set_layout)
	FrameLayout mPayPasswordSetLayout;

	@InjectView(R.id.input_title_down)
	TextView mInputTitleDown;

	@InjectView(R.id.input_edittext_down)
	EditTextWithClearButton mInputEdittextDown;

	@InjectView(R.id.confirm_password_layout)
	FrameLayout mConfirmPasswordLayout;

	@InjectView(R.id.input_password_format)
	TextView mInputPasswordFormat;

	@InjectView(R.id.get_verify_code_title)
	TextView mGetVerifyCodeTitle;

	/**
	 * Set only when validatePasswords succeeds; step two reads them, so they stay null until step
	 * one passes.
	 */
	String firstPassword;
	String secondPassword;
	/**
	 * A single progress dialog, created in onCreateView and reused for both the check call and the
	 * modify call.
	 */
	Dialog dialog;

	/**
	 * Shown on the first screen and embedded in the step-two prompt.
	 */
	private String phoneNumber;
	
	/**
	 * Assigned only in createRightView; updateTitleBarAction dereferences it, so the title bar
	 * must have built its right view before onCreateView calls updateTitleBarAction(1).
	 */
	private TextView titleBarAction;

	@Override
	public void onLeftViewAdded(ViewGroup titleBar) {

	}

	@Override
	public View createLeftView(Context context, ViewGroup titleBar) {
		ImageView backView = TitleBarUtils.createIconView(context);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
		return backView;
	}

	@Override
	public View createMiddleView(Context context, ViewGroup titleBar) {
		TextView titleTv = TitleBarUtils.createTitleTextView(context);
		titleTv.setText(R.string.pay_password_modify);
		return titleTv;
	}

	@Override
	public void onMiddleViewAdded(ViewGroup titleBar) {

	}

	@Override
	public View createRightView(Context context, ViewGroup titleBar) {
		titleBarAction = TitleBarUtils.createLeftTextView(context, getResources().getString(R.string.next_step));
		return titleBarAction;
	}
	
	/**
	 * Replaces both the label and the click listener of the action; any step other than 1 or 2
	 * leaves the action unchanged.
	 */
	private void updateTitleBarAction(int step) {
		if (step == 1) {
			titleBarAction.setText(R.string.next_step);
			titleBarAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (validatePasswords()) {
						submitNewPassword();
					}
				}
			});
		} else if (step == 2) {
			titleBarAction.setText(R.string.complete);
			titleBarAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty code is rejected locally, without a network call.
					if (TextUtils.isEmpty(mVerifyCode.getText().toString())) {
						AppMethods.showToast(R.string.input_verify_code_error);
						return;
					}
					
					// secondPassword goes to the server as the new password and firstPassword as
					// the original; only MD5 hashes are sent, never the raw entries.
					String finalPassword = Md5.toMD5(secondPassword);
					String originPassword = Md5.toMD5(firstPassword);
					String identifyCode = mVerifyCode.getText().toString();
					
					Methods.showProgressDialog(getActivity(), dialog);
					ServiceProvider.modifyPayPassword(finalPassword, originPassword, identifyCode,
							new INetResponse() {
								@Override
								public void onResponse(INetRequest request, JsonValue jsonValue) {
									Methods.dismissProgressDialog(getActivity(), dialog);
									// A non-object or failed response only dismisses the dialog,
									// and the user stays on the code step with nothing shown here.
									if (jsonValue instanceof JsonObject) {
										final JsonObject response = (JsonObject) jsonValue;
										if (ServiceError.isSuccess(response)) {
											AppMethods.showToast(R.string.change_success);
											getActivity().finish();
										}
									}
								}
							});
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.modify_pay_password, null);
		// Must come before any use of the annotated fields below, which are null until injected.
		ButterKnife.inject(this, contentView);
		mPayPhoneSetTb.setTitleBarListener(this);
		dialog = Methods.createProgressDialog(getActivity(), "数据提交中...");
		
		// The displayed number is formatted from the session token, which the code-request calls
		// also send.
		phoneNumber = Methods.formatPhoneNumber(UserInfo.getInstance().getSessionToken());
		mPhoneNumber.setText(phoneNumber);
		// Initial step-one state: the code input is hidden and the password-format hint is shown.
		mInputVerifyCodeLayout.setVisibility(View.GONE);
		mInputPasswordFormat.setVisibility(View.VISIBLE);
		mInputTitleUp.setText(R.string.input_pay_password_new);
		mInputTitleDown.setText(R.string.input_pay_password_again);
		updateTitleBarAction(1);
		return contentView;
	}

	//提交密码重置
	void submitNewPassword() {
		// The first entry is verified by checkPayPassword, and a success response is the only path
		// to sendVerifyCode, so a failed check leaves the user on step one.
		String newPassword = Md5.toMD5(firstPassword);
		Methods.showProgressDialog(getActivity(), dialog);
		ServiceProvider.checkPayPassword(newPassword, new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue jsonValue) {
				Methods.dismissProgressDialog(getActivity(), dialog);
				if (jsonValue instanceof JsonObject) {
					final JsonObject response = (JsonObject) jsonValue;
					if (ServiceError.isSuccess(response)) {

						sendVerifyCode();
					}
				}
			}
		});

	}

	//提交密码重置成功后发送验证码
	void sendVerifyCode() {
		ServiceProvider.requestVerifyCode(UserInfo.getInstance().getSessionToken(),
				new INetResponse() {

					@Override
					public void onResponse(INetRequest request, JsonValue response) {
						// The step switch and countdown start are posted for any response, even a
						// failure, so the screen advances as soon as the server answers.
						AppInfo.getUiHandler().post(new Runnable() {
							@Override
							public void run() {
								showVerifyCodeStep();
								mGetVerifyCodeBtn.start();
							}
						});

						// The cancel on an error is posted to the same handler after the start, so
						// it runs after it and stops the countdown the first post began.
						if (response instanceof JsonObject) {
							final JsonObject object = (JsonObject) response;
							if (!ServiceError.isSuccess(object)) {
								if (ServiceError.hasError(object)) {
									AppInfo.getUiHandler().post(new Runnable() {
										@Override
										public void run() {
											mGetVerifyCodeBtn.cancel();
										}
									});
								}
							}
						}
					}
				});
	}

	final void showVerifyCodeStep() {
		//输入短信验证码
		String mPromptMsg = "请输入手机号"
				+phoneNumber
				+"收到的短信验证码";
		SpannableString spannablemsg = new SpannableString(mPromptMsg);
		// The prefix is 6 characters and the suffix 8, so the red span covers exactly the phone
		// text; for example, an 11-character number gives the range 6 to 17.
		spannablemsg.setSpan(new ForegroundColorSpan(this.getResources()
				.getColor(R.color.red)), 6, spannablemsg.length() - 8,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mPhoneTitleText.setText(spannablemsg);
		// Hides every step-one view so that only the prompt and the code input remain.
		mPhoneNumber.setVisibility(View.GONE);
		mInputPasswordFormat.setVisibility(View.GONE);
		mInputVerifyCodeLayout.setVisibility(View.VISIBLE);
		mGetVerifyCodeTitle.setVisibility(View.GONE);
		mPayPasswordSetLayout.setVisibility(View.GONE);
		mConfirmPasswordLayout.setVisibility(View.GONE);
		updateTitleBarAction(2);
	}

	/**
	 * Returns true only when both entries pass every check and differ. In that case it also stores
	 * them in firstPassword and secondPassword.
	 */
	boolean validatePasswords() {
		String pw0 = mInputEdittextUp.getText().toString();
		String pw1 = mInputEdittextDown.getText().toString();

		if (TextUtils.isEmpty(pw0)) {
			AppMethods.showToast(R.string.input_pay_password_new_hint);
			return false;
		} else if (pw0.contains(" ")) {
			// An entry with a space gets a toast only; control falls through to the final return
			// false and the fields are not cleared.
			AppMethods.showToastText(
					getResources().getString(R.string.input_safe_without_space),
					true, true);
		} else if (pw0.length() > 20 || pw0.length() < 6 || Methods.isInvalidPasswordFormat(pw0)) {
			mInputEdittextUp.getText().clear();
			mInputEdittextDown.getText().clear();
			mInputEdittextUp.requestFocus();
			AppMethods.showToast(R.string.input_safe_format_error);
			return false;
		} else if (TextUtils.isEmpty(pw1)) {
			AppMethods.showToast(R.string.input_pay_password_again_hint);
			return false;
		} else if (pw1.contains(" ")) {
			AppMethods.showToastText(
					getResources().getString(R.string.input_safe_without_space),
					true, true);
		} else if (pw1.length() > 20 || pw1.length() < 6 || Methods.isInvalidPasswordFormat(pw1)) {

			// A bad second entry clears only the second field and keeps the first.
			mInputEdittextDown.getText().clear();
			mInputEdittextDown.requestFocus();
			AppMethods.showToast(R.string.input_safe_format_error);
			return false;
		} else if (pw0.equals(pw1)) {
			AppMethods.showToast(R.string.input_password_different);
			return false;
		} else {
			firstPassword = mInputEdittextUp.getText().toString();
			secondPassword = mInputEdittextDown.getText().toString();
			return true;
		}
		return false;
	}

	@Override
	public boolean shouldHideSoftInput() {
		return true;
	}
	
	/**
	 * Manual resend: the countdown starts before the request and is cancelled if the server
	 * reports an error. Unlike sendVerifyCode, it never changes the step.
	 */
	@OnClick(R.id.get_verify_code_btn)
	void onGetVerifyCodeClick() {
		mGetVerifyCodeBtn.start();
		ServiceProvider.requestVerifyCode(UserInfo.getInstance().getSessionToken(), new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					final JsonObject object = (JsonObject) response;
					if (!ServiceError.isSuccess(object)) {
						if (ServiceError.hasError(object)) {
							AppInfo.getUiHandler().post(new Runnable() {
								@Override
								public void run() {
									mGetVerifyCodeBtn.cancel();
								}
							});
						}
					}
				}
			}
		});
	}
}
