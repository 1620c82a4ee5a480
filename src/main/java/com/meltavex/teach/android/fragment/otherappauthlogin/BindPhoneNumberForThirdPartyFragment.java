/*
 * Lets a user who signed in through a third-party app bind a phone number, optionally with a new
 * login password. The get-code button checks the phone, sends a verification code and starts a
 * countdown; the send response then shows or hides the password layout. That layout's visibility
 * is the shared state: isValid and the bind button read it to decide whether a password is
 * required and which bind request to send. A successful bind stores the session in UserInfo, then
 * either finishes at once or first opens CompleteUserInfoFragment and finishes when it returns OK.
 * Cancelling, or certain error codes, logs out of the third-party session and finishes the
 * activity.
 */
package com.meltavex.teach.android.fragment.otherappauthlogin;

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
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.fragment.login.CompleteUserInfoFragment;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.CountDownTextView;
import com.meltavex.teach.android.view.EditTextWithClearButton;

/**
 * 三方绑定手机号
 * 如果手机已存在用户则弹出登录输入密码
 */

public class BindPhoneNumberForThirdPartyFragment extends SmartFragment implements ITitleBar {

    @InjectView(R.id.pay_phone_set_tb)
    TitleBar mPayPhoneSetTb;
    @InjectView(R.id.input_new_phone)
    EditTextWithClearButton mInputNewPhone;
    @InjectView(R.id.get_verify_code_btn)
    CountDownTextView mGetVerifyCodeBtn;
    @InjectView(R.id.verify_code)
    EditTextWithClearButton mVerifyCode;
    @InjectView(R.id.login_password)
    EditTextWithClearButton mLoginPassword;
    @InjectView(R.id.set_login_password_layout)
    LinearLayout setLoginPasswordLayout;

    /**
     * These come from the arguments bundle and are sent unchanged with both bind requests.
     */
    int loginType;
    String accessToken;
    String openId;
    private TextView rightButton;
    /**
     * One loading dialog is shared by the code request and both bind requests; it is shown before
     * each call and dismissed first in each of their responses.
     */
    Dialog dialog;

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be injected before the title bar listener is set, since mPayPhoneSetTb is
        // null until ButterKnife.inject runs.
        View view = inflater.inflate(R.layout.activity_paypass_set, null);
        ButterKnife.inject(this, view);
        mPayPhoneSetTb.setTitleBarListener(this);
        // The dialog is created here, so no request may start before onCreateView.
        dialog = Methods.createLoadingDialog(getActivity(), "数据获取中...");
        loadArguments();
        return view;
    }

    private void loadArguments() {
        // Reads login_type, then refresh_token into accessToken, then open_id. With no arguments,
        // loginType stays 0 and the two strings stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            loginType = arguments.getInt("login_type");
            accessToken = arguments.getString("refresh_token");
            openId = arguments.getString("open_id");
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        // The left icon cancels the whole flow through back(), the same as the system back key.
        ImageView leftView = TitleBarUtils.createIconView(context);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        return leftView;
    }

    @Override
    public void onLeftViewDetached(ViewGroup parent) {
    }

    @Override
    public View createCenterView(Context context, ViewGroup parent) {
        TextView centerView = TitleBarUtils.createTitleTextView(context);
        centerView.setText(R.string.bind_phone_title);
        return centerView;
    }

    @Override
    public void onCenterViewDetached(ViewGroup parent) {
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        // The right-hand text button submits the bind, and nothing is sent unless isValid passes.
        rightButton = TitleBarUtils.createLeftTextView(context, getString(R.string.bind_str));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    Methods.showDialog(getActivity(), dialog);
                    // A visible password layout selects the request that also sets a login
                    // password; the password is sent as its MD5 digest.
                    if (setLoginPasswordLayout.getVisibility() == View.VISIBLE) {
                        ServiceProvider.bindPhoneWithPassword(mInputNewPhone.getText().toString(), MD5.toMd5(mLoginPassword.getText().toString()), mVerifyCode.getText().toString(), loginType, accessToken,
                                openId, 1, new INetResponse() {
                                    @Override
                                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                        Methods.dismissDialog(getActivity(), dialog);
                                        if (jsonValue instanceof JsonObject) {
                                            JsonObject data = (JsonObject) jsonValue;
                                            JsonObject statusObj = data.getJsonObject("status");
                                            // The status code is read up front so that the same
                                            // three logout codes can be matched in both the
                                            // success and the failure branch below.
                                            int code = (int) statusObj.getLong("code");
                                            if (ServiceError.isSuccess(data)) {
                                                // Only code 0 with a userId in data counts as a
                                                // bound account. Any other code outside the three
                                                // logout codes leaves the screen as it is.
                                                if (code == 0) {
                                                    JsonObject dataObj = data.getJsonObject("data");
                                                    if (dataObj.containsKey("userId")) {
                                                        // The ticket becomes the user account and UDK is
                                                        // read from the response root, not from data. The
                                                        // phone number is stored as the session token before
                                                        // UserInfo.initialize runs.
                                                        UserInfo.getInstance().setUserId(dataObj.getLong("userId"));
                                                        UserInfo.getInstance().setUserAccount(dataObj.getString("ticket"));
                                                        UserInfo.getInstance().setUserSecret(data.getString("UDK"));
                                                        UserInfo.getInstance().setStatus(0);
                                                        UserInfo.getInstance().setSessionToken(mInputNewPhone.getText().toString());
                                                        UserInfo.getInstance().initialize(AppInfo.getContext(), true);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putBoolean("need_get_profile", true);
                                                        // Request code 43978 ties this launch to the branch
                                                        // in onActivityResult that posts the auth event and
                                                        // finishes once profile completion returns OK.
                                                        TerminalActivity.startFragmentForResult(BindPhoneNumberForThirdPartyFragment.this, CompleteUserInfoFragment.class, bundle, 43978);
                                                    }
                                                } else if (code == 510003 || code == 510004 || code == 110003) {
                                                    // For codes 510003, 510004 and 110003 the
                                                    // third-party session is logged out and the activity
                                                    // closed, the same as pressing back.
                                                    ThirdPartyAuthLoginManager.getInstance().logout2(getActivity());
                                                    getActivity().finish();
                                                }
                                            } else {
                                                if (code == 510003 || code == 510004 || code == 110003) {
                                                    ThirdPartyAuthLoginManager.getInstance().logout2(getActivity());
                                                    getActivity().finish();
                                                }
                                            }
                                        }
                                    }
                                });
                    } else {
                        // Without the password layout, only the phone, the code and the
                        // third-party identifiers are sent.
                        ServiceProvider.bindPhone(mInputNewPhone.getText().toString(), mVerifyCode.getText().toString(), loginType, accessToken,
                                openId, 1, new INetResponse() {
                                    @Override
                                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                        Methods.dismissDialog(getActivity(), dialog);
                                        if (jsonValue instanceof JsonObject) {
                                            JsonObject data = (JsonObject) jsonValue;
                                            JsonObject statusObj = data.getJsonObject("status");
                                            int code = (int) statusObj.getLong("code");
                                            if (ServiceError.isSuccess(data)) {
                                                if (code == 0) {
                                                    JsonObject dataObj = data.getJsonObject("data");
                                                    if (dataObj.containsKey("userId")) {
                                                        UserInfo.getInstance().setSessionToken(mInputNewPhone.getText().toString());
                                                        UserInfo.getInstance().setUserId(dataObj.getLong("userId"));
                                                        UserInfo.getInstance().setUserAccount(dataObj.getString("ticket"));
                                                        UserInfo.getInstance().setUserSecret(data.getString("UDK"));
                                                        UserInfo.getInstance().setStatus(0);
                                                        UserInfo.getInstance().initialize(TeachApplication.getContext(), true);
                                                        // Unlike the password branch, success here posts the
                                                        // auth event and finishes directly, with no profile
                                                        // completion step. A null activity is skipped,
                                                        // because the fragment may be detached by the time
                                                        // the response arrives.
                                                        ThirdPartyAuthLoginManager.getInstance().postAuthEvent();
                                                        Activity activity = getActivity();
                                                        if (activity != null) {
                                                            activity.finish();
                                                        }
                                                    }
                                                } else if (code == 510003 || code == 510004 || code == 110003) {
                                                    ThirdPartyAuthLoginManager.getInstance().logout2(getActivity());
                                                    getActivity().finish();
                                                }
                                            } else {
                                                if (code == 510003 || code == 510004 || code == 110003) {
                                                    ThirdPartyAuthLoginManager.getInstance().logout2(getActivity());
                                                    getActivity().finish();
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
        return rightButton;
    }

    /**
     * 校验参数
     *
     * @return 通过为true, 反之为false
     */
    final boolean isValid() {
        // Checks run in order and stop at the first failure, each with its own message: empty
        // phone, malformed phone (which also clears the field), empty code. Then, only when the
        // password layout is visible: empty password, a space, and a length outside 8 to 20 or a
        // weak password. For example, "abc 1234" fails on the space before its length is checked,
        // and a seven-character password fails on length.
        if (TextUtils.isEmpty(mInputNewPhone.getText().toString())) {
            AppMethods.showToast(R.string.register_activity_error_tip_nophone_null);
            return false;
        } else if (!Methods.isValidPhone(mInputNewPhone.getText().toString())) {
            AppMethods.showMessage(getResources().getString(R.string.register_activity_raw_error_tip_phone), true, true);
            // Only this check clears its field; the same error in clickGetVerifyCodeBtn leaves the
            // text in place.
            mInputNewPhone.getText().clear();
            return false;
        } else if (TextUtils.isEmpty(mVerifyCode.getText())) {
            AppMethods.showToast(R.string.update_phone_empty_verify_code);
            return false;
        } else {
            if (setLoginPasswordLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(mLoginPassword.getText())) {
                    AppMethods.showToast(R.string.update_phone_empty_password);
                    return false;
                } else if (mLoginPassword.getText().toString().contains(" ")) {
                    AppMethods.showMessage(getResources().getString(R.string.register_activity_error_tip_password), true, true);
                    return false;
                } else if (mLoginPassword.length() < 8 || mLoginPassword.length() > 20
                        || Methods.isWeakPassword(mLoginPassword.getText().toString())) {
                    AppMethods.showMessage(getResources().getString(R.string.register_activity_error_tip_password_short), true, true);
                    return false;
                } else {
                    return true;
                }
            } else {
                // With the password layout hidden, the phone and code alone are enough.
                return true;
            }
        }
    }

    /**
     * 取消登录操作
     */
    final void back(){
        // Cancelling logs out of the third-party session before the activity finishes; the back
        // key, the left icon and the logout error codes all end in these same two calls.
        ThirdPartyAuthLoginManager.getInstance().logout2(getActivity());
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        this.back();
        // Reports the press as handled, after back() has already finished the activity.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 43978, from the password bind, is handled here. A cancelled or failed
        // profile completion leaves this screen open, and other request codes go to the
        // superclass.
        switch (requestCode) {
            case 43978:
                if (resultCode == Activity.RESULT_OK) {
                    ThirdPartyAuthLoginManager.getInstance().postAuthEvent();
                    getActivity().finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.get_verify_code_btn)
    void clickGetVerifyCodeBtn() {
        // Repeats the phone checks of isValid without clearing the field, so no code is requested
        // for an empty or malformed number.
        String phone = mInputNewPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            AppMethods.showToast(R.string.register_activity_error_tip_nophone_null);
            return;
        }
        if (!Methods.isValidPhone(phone)) {
            AppMethods.showMessage(getResources().getString(R.string.register_activity_raw_error_tip_phone), true, true);
            return;
        }
        // Three things start at once: the send request, the countdown and a phone-number check.
        // The countdown starts before any response, so a failed send still counts down.
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.sendVerifyCode(phone, 1, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                Methods.dismissDialog(getActivity(), dialog);
                if (!(jsonValue instanceof JsonObject)) {
                    return;
                }
                JsonObject obj = (JsonObject) jsonValue;
                // The send response decides the password layout: it is shown when
                // ServiceError.checkError(obj, false) returns true and hidden otherwise. Both
                // changes are posted to the main handler so the view is touched on the main
                // thread.
                if (ServiceError.checkError(obj, false)) {
                    AppInfo.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            setLoginPasswordLayout.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    AppInfo.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            setLoginPasswordLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        mGetVerifyCodeBtn.start();
        // This check only cancels the countdown, when the result is not a success and
        // ServiceError.isError reports an error; it does not dismiss the dialog or change the
        // password layout.
        ServiceProvider.checkPhoneNumber(phone, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (!(response instanceof JsonObject)) {
                    return;
                }
                JsonObject obj = (JsonObject) response;
                if (!ServiceError.isSuccess(obj)) {
                    if (ServiceError.isError(obj)) {
                        AppInfo.getMainHandler().post(new Runnable() {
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
