/*
 * Sign-in screen that validates a phone number and password, encrypts the password with RSA and
 * sends the login through ServiceProvider. onCreateView binds views, prepares RSA and the progress
 * dialog, and reads arguments. It also registers for size changes, third-party login success and
 * EventBus events. onLoginClick checks input and calls doLogin, which may first fetch an RSA key
 * through SignInFragment$3 and hands the reply to SignInFragment$2. The login view is disabled
 * while a login runs; validation failures, the dialog cancel, a failed key request, exceptions and
 * the login reply each re-enable it.
 */
package com.meltavex.teach.android.fragment.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.fragment.otherappauthlogin.ThirdAppAuthEvent;
import com.meltavex.teach.android.fragment.otherappauthlogin.ThirdPartyAuthLoginManager$LoginSuccessImpl;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.RSA;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.ResizeFrameLayout;
import com.meltavex.teach.android.view.ResizeFrameLayout$OnSizeChangedCallback;

import de.greenrobot.event.EventBus;

public class SignInFragment extends SmartFragment implements ResizeFrameLayout$OnSizeChangedCallback, ThirdPartyAuthLoginManager$LoginSuccessImpl {

    @InjectView(R.id.icon_aiv)
    AutoAttachRecyclingImageView mIconAiv;
    @InjectView(R.id.icon_ll)
    LinearLayout mIconLl;
    @InjectView(R.id.login_phone_et)
    EditTextWithClearButton mLoginPhoneEt;
    @InjectView(R.id.login_password_et)
    EditTextWithClearButton mLoginPasswordEt;
    @InjectView(R.id.login_tv)
    TextView mLoginTv;
    @InjectView(R.id.forget_password_tv)
    TextView mForgetPasswordTv;
    @InjectView(R.id.login_ll)
    LinearLayout mLoginLl;
    @InjectView(R.id.divider_v)
    View mDividerV;
    @InjectView(R.id.back_tv)
    TextView mBackTv;
    @InjectView(R.id.register_tv)
    TextView mRegisterTv;
    @InjectView(R.id.register_ll)
    FrameLayout mRegisterLl;
    @InjectView(R.id.content_rfl)
    ResizeFrameLayout mContentRfl;
    @InjectView(R.id.third_party_auth_login_container)
    OtherAppAuthLoginContainer thirdPartyAuthLoginContainer;

    /**
     * Progress dialog shown during a login request; created in onCreateView and dismissed by
     * SignInFragment$2. Cancelling it calls stop on the HTTP provider.
     */
    Dialog dialog;
    /**
     * Read from the args_need_complete_user_info argument; when true, a successful login opens
     * CompleteUserInfoFragment instead of finishing.
     */
    boolean needCompleteUserInfo = false;

    /**
     * This is per instance, so a recreated fragment always applies its first computed divider
     * height.
     */
    private int lastContentHeight = 0;

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in, null);
        ButterKnife.inject(this, view);

        // RSA is initialised here, before any click can reach doLogin's key lookup.
        RSA.init();
        dialog = Methods.createProgressDialog(getActivity(),
                getResources().getString(R.string.login_loading_txt));

        dialog.setOnCancelListener(new SignInFragment$1(this));

        Bundle bundle = getArguments();
        if (bundle != null) {
            needCompleteUserInfo = bundle.getBoolean("args_need_complete_user_info", false);
            String phone = bundle.getString("phone", "");
            // A phone argument prefills the field and moves the cursor to its end; an empty or
            // absent value leaves the field unchanged.
            if (!TextUtils.isEmpty(phone)) {
                mLoginPhoneEt.setText(phone);
                mLoginPhoneEt.setSelection(phone.length());
            }
        }

        mContentRfl.setOnSizeChangeListener(this);

        thirdPartyAuthLoginContainer.setContext(this);
        thirdPartyAuthLoginContainer.getLoginManager().setLoginSuccessListener(this);

        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers ThirdAppAuthEvent here on the main thread. Only code 1 finishes the
     * activity through onSuccess; other codes are ignored.
     */
    public void onEventMainThread(ThirdAppAuthEvent tlge){
        switch(tlge.code){
            case 1:
                onSuccess();
                break;
        }
    }

    @OnClick({R.id.login_tv})
    protected void onLoginClick() {
        // A fast double click returns before the login view is disabled.
        if (ClickUtil.isFastDoubleClick()) return;
        mLoginTv.setClickable(false);

        AppMethods.hideSoftInput(getActivity().getCurrentFocus());
        String phoneNumber = mLoginPhoneEt.getText().toString().trim();
        String password = mLoginPasswordEt.getText().toString();
        // Checks run in order and stop at the first failure, each showing its own toast and
        // re-enabling the login view. The order is: empty phone, invalid phone, empty password, a
        // space in the password, then a length outside 8 to 20 or a password rejected by
        // isInvalidPassword. For example, a seven-character password reaches the last check and
        // shows login_pwd_txt3.
        if (TextUtils.isEmpty(phoneNumber)) {
            AppMethods.showToast(getResources().getString(R.string.login_phone_txt5), true, true);
            mLoginTv.setClickable(true);
            return;
        } else if (!Methods.isPhoneNumber(phoneNumber)) {
            AppMethods.showToast(getResources().getString(R.string.login_phone_txt4), true, true);
            mLoginTv.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            AppMethods.showToast(getResources().getString(R.string.login_pwd_txt5), true, true);
            mLoginTv.setClickable(true);
            return;
        } else if (password.contains(" ")) {
            AppMethods.showToast(getResources().getString(R.string.login_pwd_txt4), true, true);
            mLoginTv.setClickable(true);
            return;
        } else if ((password.length() < 8 || password.length() > 20)
                || Methods.isInvalidPassword(password)) {
            AppMethods.showToast(getResources().getString(R.string.login_pwd_txt3), true, true);
            mLoginTv.setClickable(true);
            return;
        }
        // The validated values are stored in UserInfo and read back for doLogin. If either reads
        // back empty, the login view is re-enabled and nothing is sent.
        UserInfo.getInstance().setSessionToken(phoneNumber);
        UserInfo.getInstance().setPassword(password);
        if (TextUtils.isEmpty(UserInfo.getInstance().getSessionToken())
                || TextUtils.isEmpty(UserInfo.getInstance().getPassword())) {
            mLoginTv.setClickable(true);
            return;
        }

        doLogin(UserInfo.getInstance().getSessionToken(),
                UserInfo.getInstance().getPassword());
    }
    @OnClick(R.id.forget_password_tv)
    protected void onForgetPasswordClick() {
        // Request code 43965 is accepted by onActivityResult and ignored.
        TerminalActivity.startForResult(this, ForgetPasswordFragment.class, null, 43965);

    }

    @OnClick(R.id.back_tv)
    protected void onBackClick() {
        getActivity().finish();
    }

    @OnClick(R.id.register_tv)
    protected void onRegisterClick() {
        // Registration opens only when nobody is logged in; its result returns with request code
        // 43981.
        if (!UserInfo.getInstance().isLogin()) {
            TerminalActivity.startForResult(this, RegisterFragment.class, null, 43981);
        }
    }


    /**
     * Needs an RSA random key. Without one, it requests a key and lets SignInFragment$3 call this
     * method again with the same arguments. With one, it encrypts the password, shows the dialog
     * and sends the login along with the key.
     */
    final void doLogin(String phoneNumber, String password) {
        String randomKey = RSA.getRandomKey();
        if (TextUtils.isEmpty(randomKey)) {
            // No key yet: fetch it, then retry the login
            RSA.requestKey(new SignInFragment$3(this, phoneNumber, password), true);
            return;
        }

        try {
            // The dialog is shown only after encryption succeeds; any exception from encrypting or
            // sending is logged and re-enables the login view.
            password = RSA.encrypt(password);
            Methods.showDialog(getActivity(), dialog);
            // 登录
            ServiceProvider.login(phoneNumber, password, randomKey,
                    new SignInFragment$2(this));
        } catch (Exception e) {
            e.printStackTrace();
            mLoginTv.setClickable(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // getCurrentFocus is null when no view has focus, hence the check before hiding the
        // keyboard.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            AppMethods.hideSoftInput(view);
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Picks the divider height from the content frame's new size. When width is below height,
        // the icon is hidden and the divider gets h minus w minus 42dp, minus a further offset
        // when w is under 230dp. Otherwise the icon shows and the divider is 25dp. Example at 2 px
        // per dp with w=300 and h=600: the offset is 460-300=160, so the height is
        // 600-300-84-160=56 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (w <  h) {
            mIconAiv.setVisibility(View.INVISIBLE);

            int offset = 0;
            if (w < Methods.dipToPx(AppInfo.getContext(), 230)) {
                offset = Methods.dipToPx(AppInfo.getContext(), 230) - w;
            }

            params.height = h - w - Methods.dipToPx(AppInfo.getContext(), 42) - offset;
        } else {
            mIconAiv.setVisibility(View.VISIBLE);
            params.height = Methods.dipToPx(AppInfo.getContext(), 25);
        }
        // Only a changed height is applied, both now and again in the posted SignInFragment$4,
        // which also requests a layout of the content frame.
        if (lastContentHeight != params.height) {
            lastContentHeight = params.height;
            mContentRfl.post(new SignInFragment$4(this, params));
            mDividerV.setLayoutParams(params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 43981 and 43997 share handleRegisterResult; unknown codes go to the superclass.
        switch (requestCode) {
            case 43965:
                break;
            case 43981:
            case 43997:
                handleRegisterResult(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleRegisterResult(int resultCode, Intent data) {
        // Finishes only for RESULT_OK with a user_status extra present; the -1 default marks a
        // missing extra.
        if (resultCode == Activity.RESULT_OK) {
            int status = data.getIntExtra("user_status", -1);
            if (status != -1) {
                // 认证结束，关闭当前页
                getActivity().finish();
            }
        }
    }
    @Override
    public void onSuccess() {
        getActivity().finish();
    }


}
