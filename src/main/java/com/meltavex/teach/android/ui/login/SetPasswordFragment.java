/*
 * Lets the account held in UserInfo set a new password with an SMS verification code. onCreateView
 * injects the views, registers this fragment with the title bar and shows the masked account
 * number. The title bar then builds its back button, title and confirm button from this fragment.
 * Confirm checks the three inputs in a fixed order and, if all pass, sends the MD5 of the password
 * together with the code. On success it opens a result screen, and an OK result from that screen
 * closes the hosting activity with RESULT_OK. The resend link restarts the countdown and requests
 * a new code, and it stops the countdown if that request fails.
 */
package com.meltavex.teach.android.ui.login;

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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.count.CountDownTextView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class SetPasswordFragment extends SmartFragment implements ITitleBar {
    @InjectView(2131231448)
    TitleBar mSetPasswordTb;
    @InjectView(2131231449)
    TextView mSetPasswordPhoneTv;
    @InjectView(2131231450)
    EditTextWithClearButton mSetPasswordVerifyCodeEt;
    @InjectView(2131231451)
    CountDownTextView mSetPasswordResendVerifyCodeTv;
    @InjectView(2131231452)
    EditTextWithClearButton mSetPasswordPasswordEt;
    @InjectView(2131231453)
    EditTextWithClearButton mSetPasswordVerifyPasswordEt;

    /**
     * Progress dialog created once in onCreateView, then shown and dismissed around each reset
     * request.
     */
    Dialog dialog;

    @OnClick(2131231451)
    protected void resendVerifyCode() {

        // The code always goes to the account stored in UserInfo, which is the same number shown
        // masked at the top.
        sendVerifyCode(UserInfo.getInstance().getAccount());

    }

    @Override
    public void onMiddleContainerCreated(ViewGroup container) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        TextView tv = TitleBarUtils.createTitleView(context);
        tv.setText("找回密码");
        return tv;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        TextView tv = TitleBarUtils.createTextButton(context, "确定");
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard for whichever view has focus before any toast appears.
                AppMethods.hideSoftInput(getActivity().getCurrentFocus());

                String verifyCode = mSetPasswordVerifyCodeEt.getText().toString();

                String password = mSetPasswordPasswordEt.getText().toString();

                String verifyPassword = mSetPasswordVerifyPasswordEt.getText().toString();

                // Only the first failing check is reported, so with both the code and the password
                // empty only the code message shows.
                if (TextUtils.isEmpty(verifyCode)) {
                    AppMethods.showToast(getResources().getString(2131428567), true, true);
                } else if (TextUtils.isEmpty(password)) {
                    AppMethods.showToast(getResources().getString(2131427766), true, true);
                } else if (password.contains(" ")) {
                    AppMethods.showToast(getResources().getString(2131428224), true, true);
                } else if (!(password.length() >= 8 && password.length() <= 20) || Methods.containsChinese(password)) {
                    AppMethods.showToast(getResources().getString(2131428225), true, true);
                } else if (TextUtils.isEmpty(verifyPassword)) {
                    AppMethods.showToast(getResources().getString(2131428569), true, true);
                } else if (!verifyPassword.equals(password)) {
                    AppMethods.showToast(getResources().getString(2131428568), true, true);
                } else {

                    if (TextUtils.isEmpty(UserInfo.getInstance().getAccount())
                            || TextUtils.isEmpty(verifyCode))
                        return;

                    // The stored account is passed as the mobile number the reset applies to.
                    resetPassword(UserInfo.getInstance().getAccount(), password, verifyCode);

                }

            }
        });
        return tv;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130903196, null);
        // Injection must come before the following lines, which read the injected fields.
        ButterKnife.inject(SetPasswordFragment.this, root);
        // Registering this fragment makes the title bar build its left, middle and right views
        // from the methods here.
        mSetPasswordTb.setTitleBarListener(this);

        mSetPasswordPhoneTv.setText(Methods.maskMobileNumber(UserInfo.getInstance().getAccount()));
        dialog = Methods.createDialog(getActivity(), getResources().getString(2131428571));
        return root;
    }

    // 重置密码
    final void resetPassword(String moblie, String password, String verifyCode) {
        try {
            // Only the MD5 hash of the password goes into the request, not the typed text.
            String passMd5 = Md5.toMD5(password);
            Methods.showDialog(getActivity(), dialog);
            ServiceProvider.updatePassword(moblie, passMd5, verifyCode, new INetResponse() {
                @Override
                public void onResponse(INetRequest request, JsonValue response) {
                    // The dialog is dismissed on every response, whether it succeeded or failed.
                    Methods.dismissDialog(getActivity(), dialog);
                    if (response instanceof JsonObject && ServiceError.checkResult((JsonObject) response)) {
                        // Skips navigation if the fragment is no longer active when the response
                        // arrives.
                        if (Methods.isFragmentActive(SetPasswordFragment.this)) {
                            // 43981 is the request code that onActivityResult below matches to
                            // recognise the success screen's result.
                            TerminalActivity.startFragmentForResult(SetPasswordFragment.this,
                                    ResetPasswordSuccessFragment.class, null,
                                    43981);
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送短信验证
     */
    private void sendVerifyCode(final String aMobile) {
        // The countdown starts at once, before the server answers, so the resend link stays
        // blocked while the request is in flight.
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                mSetPasswordResendVerifyCodeTv.start();
            }
        });

        ServiceProvider.sendSmsVerify(aMobile, new INetResponse() {
            @Override
            public void onResponse(final INetRequest request, final JsonValue response) {
                // Only a failed or non-object response cancels the countdown, which lets the user
                // resend straight away; on success the countdown runs out normally.
                if (!(response instanceof JsonObject && ServiceError.checkResult((JsonObject) response))) {
                    // Posting to the main handler keeps the view call on the UI thread, whichever
                    // thread delivers the callback.
                    AppInfo.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mSetPasswordResendVerifyCodeTv.cancel();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    @Override
    public void onLeftContainerCreated(ViewGroup container) {
        // do nothing

    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        ImageView backIcon = TitleBarUtils.createBackButton(context);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity rather than only this fragment, and sets
                // no result.
                getActivity().finish();
            }
        });
        return backIcon;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 43981:
                // Only an OK result from the success screen closes this activity and passes
                // RESULT_OK on to its caller; any other result leaves the user on this screen.
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
            default:
                // Other request codes go to the base implementation.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
