/*
 * Finishes a third-party login by linking it to a phone number. The user enters a phone number and
 * asks for an SMS code. A phone check then shows or hides the password row. The visibility of that
 * row decides both the validation rules and the call that "next step" makes: registerThirdParty
 * when the row is shown, bindThirdParty when it is hidden. Both calls store the returned session
 * in UserInfo. After registration the user goes on to CompleteUserInfoFragment, and this screen
 * finishes only when that returns RESULT_OK. After binding, the screen finishes at once. Leaving
 * by back, or getting one of three listed status codes, logs out the third-party session and
 * finishes the activity.
 */
package com.meltavex.teach.android.ui.otherappauthlogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.letv.android.sdk.utils.MD5;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.login.CompleteUserInfoFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.count.CountDownTextView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class BindPhoneNumberForThirdPartyFragment extends SmartFragment implements ITitleBar {

    @InjectView(R.id.pay_bind_phone_set_tb)
    TitleBar mPayPhoneSetTb;

    // 用于输入要绑定的手机
    @InjectView(R.id.pay_bind_phone_set_input_phone)
    EditTextWithClearButton mInputNewPhone;

    // 用于输入手机上收到的验证码
    @InjectView(R.id.pay_bind_phone_set_verify_code)
    EditTextWithClearButton mVerifyCode;

    /**
     * A CountDownTextView. requestVerifyCode starts its countdown and cancels it in one case only.
     */
    @InjectView(R.id.pay_bind_phone_set_get_verification_code)
    CountDownTextView mGetVerifyCodeBtn;

    @InjectView(R.id.pay_bind_phone_set_input_psw)
    EditTextWithClearButton mLoginPassword;

    /**
     * Its visibility acts as the mode switch. requestVerifyCode sets it from the phone check, and
     * both isValid and the next-step click read it.
     */
    @InjectView(R.id.set_login_password_layout)
    LinearLayout setLoginPasswordLayout;

    private TextView titleActionView;

    /**
     * A progress dialog created in onCreateView. It is shown before the phone check and before
     * each register or bind call, and each response callback dismisses it.
     */
    Dialog dialog;

    /**
     * loginType, accessToken and openId come from the fragment arguments. If no arguments were
     * given they stay 0, null and null. All three are passed unchanged to registerThirdParty or
     * bindThirdParty.
     */
    int loginType;

    /**
     * This field is filled from the "refresh_token" argument key.
     */
    String accessToken;

    String openId;

    /**
     * Checks the inputs in a fixed order and stops at the first failure, showing a toast for it.
     * The order is: phone empty, phone not a mobile number (this also clears the phone field),
     * code empty. The password rules apply only while the password row is visible.
     */
    final boolean isValid() {
        if (TextUtils.isEmpty(mInputNewPhone.getText().toString())) {
            AppMethods.showToast(R.string.pay_bind_phone_set_empty_phone);
            return false;
        } else {
            if (!Methods.isMobileNumber(mInputNewPhone.getText()
                    .toString())) {
                AppMethods.showToastText(getResources().getString(
                        R.string.forgot_password_error_phone), true, true);
                mInputNewPhone.getText().clear();
                return false;
            } else {
                if (TextUtils.isEmpty(mVerifyCode.getText())) {
                    AppMethods.showToast(R.string.pay_bind_phone_set_verification);
                    return false;
                }
            }
        }
        // The password is checked in three steps: it must be non-empty, it must contain no space,
        // and it must be 8 to 20 characters long with no Chinese characters. For example, "abc
        // 12345" fails the space check, and "abc1234" (7 characters) fails the length check.
        if (setLoginPasswordLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mLoginPassword.getText())) {
                AppMethods.showToast(R.string.pay_bind_phone_set_login_password);
                return false;
            }
            if (mLoginPassword.getText().toString().contains(" ")) {
                AppMethods.showToastText(getResources().getString(
                        R.string.regist_error_psw_format_3), true, true);
                return false;
            }

            if (mLoginPassword.length() < 8 || mLoginPassword.length() > 20
                    || Methods.containsChinese(mLoginPassword.getText().toString())) {
                AppMethods.showToastText(getResources().getString(R.string.buy_setpsw_tip), true, true);
                return false;
            }
        }

        return true;
    }

    /**
     * Logs out the third-party session before it finishes the activity. The back icon and the
     * hardware back key both come here.
     */
    final void back() {
        ThirdPartyAuthLoginManager.getInstance().logout2(getActivity());
        getActivity().finish();
    }

    /**
     * back() has already finished the activity. Returning true reports the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        back();
        return true;
    }

    @Override
    public View createLeftView(Context ctx, ViewGroup parent) {
        ImageView iconView = TitleBarUtils.createBackIcon(ctx);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        return iconView;
    }

    @Override
    public void onLeftViewCreated(ViewGroup parent) {

    }

    @Override
    public View createTitleView(Context ctx, ViewGroup parent) {
        TextView view = TitleBarUtils.createTitleTextView(ctx);
        view.setText(R.string.pay_bind_phone_set_title);
        return view;
    }

    @Override
    public void onTitleViewCreated(ViewGroup parent) {

    }

    /**
     * Builds the "next step" action. Nothing is sent unless isValid passes. The visibility of the
     * password row then picks registration, which sends the password, or binding, which does not.
     */
    @Override
    public View createRightView(Context ctx, ViewGroup parent) {
        titleActionView = TitleBarUtils.createRightTextView(ctx, this.getString(R.string.recommend_next_step));
        titleActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    Methods.showDialog(getActivity(), dialog);
                    if (setLoginPasswordLayout.getVisibility() == View.VISIBLE) {
                        // The password is sent as the MD5 of its text, never as plain text.
                        ServiceProvider.registerThirdParty(mInputNewPhone.getText().toString(),
                                MD5.toMd5(mLoginPassword.getText().toString()), mVerifyCode.getText().toString(),
                                loginType, accessToken, openId, 1,
                                new INetResponse() {
                                    @Override
                                    public void onResponse(INetRequest request, JsonValue response) {
                                        // The dialog is dismissed before the response is
                                        // inspected, so every path hides it, including a response
                                        // that is not a JsonObject.
                                        Methods.dismissDialog(getActivity(), dialog);
                                        if (response instanceof JsonObject) {
                                            JsonObject obj = (JsonObject) response;
                                            JsonObject status = obj.getJsonObject("status");
                                            // The status code is read before checkResult so the
                                            // same three codes can be handled whether the check
                                            // passes or not.
                                            int statusCode = (int) status.getNum("code");
                                            if (ServiceError.checkResult(obj)) {
                                                if (statusCode == 0) {
                                                    JsonObject objHeader = obj.getJsonObject("data");
                                                    // A success response whose data has no "userId"
                                                    // changes nothing, and the screen stays open.
                                                    if (objHeader.containsKey("userId")) {
                                                        long userId = objHeader.getNum("userId");
                                                        UserInfo.getInstance().setUserId(userId);
                                                        UserInfo.getInstance().setSessionKey(objHeader.getString("ticket"));
                                                        // "ticket" is read from data, but "UDK" is read from
                                                        // the top-level object.
                                                        UserInfo.getInstance().setUserSecret(obj.getString("UDK"));
                                                        UserInfo.getInstance().setLoginStatus(0);
                                                        UserInfo.getInstance().setAccount(mInputNewPhone.getText().toString());
                                                        // init runs after the account, id, session key,
                                                        // secret and login status are all set.
                                                        UserInfo.getInstance().init(AppInfo.getAppContext(), true);

                                                        Bundle args = new Bundle();
                                                        args.putBoolean("need_get_profile", true);
                                                        // Registration does not finish here. Request code
                                                        // 43978 is matched in onActivityResult, which
                                                        // finishes the activity only on RESULT_OK.
                                                        TerminalActivity.startFragmentForResult(BindPhoneNumberForThirdPartyFragment.this,
                                                                CompleteUserInfoFragment.class, args, 43978);
                                                    }
                                                } else if (statusCode == 510003 || statusCode == 510004 || statusCode == 110003) {
                                                    ThirdPartyAuthLoginManager.getInstance().logout2(getActivity());
                                                    getActivity().finish();
                                                }
                                            } else {
                                                if (statusCode == 510003 || statusCode == 510004 || statusCode == 110003) {
                                                    ThirdPartyAuthLoginManager.getInstance().logout2(getActivity());
                                                    getActivity().finish();
                                                }
                                            }
                                        }
                                    }
                                }
                        );
                    } else {
                        // Binding stores the same session fields as registration. It then posts
                        // the auth event and finishes straight away, with no profile step.
                        ServiceProvider.bindThirdParty(mInputNewPhone.getText().toString(), mVerifyCode.getText().toString(),
                                loginType, accessToken, openId, 1,
                                new INetResponse() {
                                    @Override
                                    public void onResponse(INetRequest request, JsonValue response) {
                                        Methods.dismissDialog(getActivity(), dialog);
                                        if (response instanceof JsonObject) {
                                            JsonObject obj = (JsonObject) response;
                                            JsonObject status = obj.getJsonObject("status");
                                            int statusCode = (int) status.getNum("code");
                                            if (ServiceError.checkResult(obj)) {
                                                if (statusCode == 0) {
                                                    JsonObject objHeader = obj.getJsonObject("data");
                                                    if (objHeader.containsKey("userId")) {
                                                        UserInfo.getInstance().setAccount(mInputNewPhone.getText().toString());
                                                        long userId = objHeader.getNum("userId");
                                                        UserInfo.getInstance().setUserId(userId);
                                                        UserInfo.getInstance().setSessionKey(objHeader.getString("ticket"));
                                                        UserInfo.getInstance().setUserSecret(obj.getString("UDK"));
                                                        UserInfo.getInstance().setLoginStatus(0);
                                                        UserInfo.getInstance().init(TeachApplication.getInstance(), true);
                                                        ThirdPartyAuthLoginManager.getInstance().postAuthEvent();
                                                        getActivity().finish();
                                                    }
                                                } else if (statusCode == 510003 || statusCode == 510004 || statusCode == 110003) {
                                                    ThirdPartyAuthLoginManager.getInstance().logout2(getActivity());
                                                    getActivity().finish();
                                                }
                                            } else {
                                                if (statusCode == 510003 || statusCode == 510004 || statusCode == 110003) {
                                                    ThirdPartyAuthLoginManager.getInstance().logout2(getActivity());
                                                    getActivity().finish();
                                                }
                                            }
                                        }
                                    }
                                }
                        );
                    }
                }
            }
        });

        return titleActionView;
    }

    /**
     * Only request 43978 is handled here. If it returns any result other than RESULT_OK, this
     * screen stays open. Every other request code goes to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 43978:
                if (resultCode == Activity.RESULT_OK) {
                    ThirdPartyAuthLoginManager.getInstance().postAuthEvent();
                    getActivity().finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    /**
     * The layout is inflated with a null parent. ButterKnife.inject has to run before
     * setTitleBarListener, because mPayPhoneSetTb is null until then. The dialog and the arguments
     * are set up before any click can use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bind_phone_number_for_third_party_fragment, null);
        ButterKnife.inject(this, contentView);
        mPayPhoneSetTb.setTitleBarListener(this);
        dialog = Methods.createDialog(getActivity(), "数据获取中...");
        loadArguments();
        return contentView;
    }

    private void loadArguments() {
        Bundle b = getArguments();
        if (b != null) {
            loginType = b.getInt("login_type");
            accessToken = b.getString("refresh_token");
            openId = b.getString("open_id");
        }
    }

    @OnClick(R.id.pay_bind_phone_set_get_verification_code)
    void requestVerifyCode() {
        String phone = mInputNewPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            AppMethods.showToast(R.string.pay_bind_phone_set_empty_phone);
            return;
        } else {
            if (!Methods.isMobileNumber(phone)) {
                AppMethods.showToastText(getResources().getString(
                        R.string.forgot_password_error_phone), true, true);
                return;
            }
        }
        Methods.showDialog(getActivity(), dialog);
        // When handleResponse passes, the password row is shown; otherwise it is hidden. The
        // change is posted to the UI handler instead of being applied inside the callback. A
        // response that is not a JsonObject leaves the row as it was.
        ServiceProvider.checkPhoneNum(phone, 1, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, final JsonValue response) {
                Methods.dismissDialog(getActivity(), dialog);
                if (response instanceof JsonObject) {
                    JsonObject obj = (JsonObject) response;
                    if (ServiceError.handleResponse(obj, false)) {
                        AppInfo.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                setLoginPasswordLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        AppInfo.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                setLoginPasswordLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });

        // The countdown starts right away and waits for neither response.
        mGetVerifyCodeBtn.start();

        // The countdown is cancelled only when sending fails because the login has expired. Any
        // other failure leaves it running.
        ServiceProvider.sendSmsVerify(phone, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    boolean success = ServiceError.checkResult(result);
                    if (!success && ServiceError.isLoginExpired(result)) {
                        AppInfo.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mGetVerifyCodeBtn.cancel();
                            }
                        });
                    }
                }
            }
        });
    }
}
