/*
 * Runs the phone-and-password sign-in screen: it validates the typed credentials, encrypts the
 * password with an RSA key and submits it through the service layer. On success it stores the
 * session data in the shared UserInfo singleton, then either finishes the hosting activity with an
 * OK result or opens a profile-completion screen. onCreateView binds the views, prepares the
 * progress dialog and registers with EventBus and the third-party login container; onDestroy
 * unregisters from EventBus. The login button's clickability serves as an in-flight guard, which
 * the validation, response, error and cancel paths restore. Layout size callbacks resize a divider
 * so the form fits the height that remains.
 */
package com.meltavex.teach.android.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.otherappauthlogin.ThirdAppAuthEvent;
import com.meltavex.teach.android.ui.otherappauthlogin.ThirdPartyAuthLoginManager;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.RSA;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.ResizeFrameLayout;
import com.meltavex.teach.android.view.ResizeFrameLayout$OnSizeChangedCallback;

import de.greenrobot.event.EventBus;

/**
 * The two interfaces supply onSuccess, called by the third-party login manager, and onSizeChanged,
 * called by the content layout; onCreateView registers this fragment with both.
 */
public class SignInFragment extends SmartFragment implements
        ThirdPartyAuthLoginManager.LoginSuccessImpl,
        ResizeFrameLayout$OnSizeChangedCallback {
    /**
     * Per instance, so a new fragment always applies its first computed divider height.
     * onSizeChanged relays out only when a new height differs from it.
     */
    private int lastContentHeight = 0;
    @InjectView(R.id.content_rfl)
    ResizeFrameLayout mContentRfl;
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
    @InjectView(R.id.third_party_auth_login_container)
    OtherAppAuthLoginContainer thirdPartyAuthLoginContainer;

    /**
     * Shown while a login request is in flight. Cancelling it stops the HTTP provider and makes
     * the login button clickable again.
     */
    Dialog dialog;
    /**
     * Read from the fragment arguments in onCreateView. When true, a successful login opens the
     * complete-user-info screen instead of finishing at once.
     */
    boolean needCompleteUserInfo = false;

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    /**
     * Finishes the activity only when the child screen returned RESULT_OK with a "user_status"
     * extra other than the default -1. Because && short-circuits, data is never read for any other
     * result code.
     */
    private void finishOnUserStatus(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK
                && data.getIntExtra("user_status", -1) != -1) {
            getActivity().finish();
        }
    }

    /**
     * These request codes are the ones passed to startFragmentForResult by openForgetPassword,
     * openRegister and doLogin. Register and profile completion share the user-status check, and
     * any code not listed goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 43965: {
                // returning from password reset needs no handling
                break;
            }
            case 43981:
                finishOnUserStatus(resultCode, data);
                break;

            case 43997: {
                finishOnUserStatus(resultCode, data);
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the layout's root are not
        // applied. ButterKnife.inject then fills the @InjectView fields, and RSA.init prepares the
        // key that doLogin reads.
        View rootView = inflater.inflate(R.layout.fragment_login, null);
        ButterKnife.inject(this, rootView);
        RSA.init();

        dialog = Methods.createDialog(getActivity(),
                getResources().getString(R.string.register_string_14));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpProviderWrapper.getInstance().stop();
                mLoginTv.setClickable(true);
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            needCompleteUserInfo = bundle.getBoolean(
                    "args_need_complete_user_info", false);
        }
        // These registrations are what deliver onSizeChanged, onSuccess and onEventMainThread to
        // this fragment.
        mContentRfl.setOnSizeChangeListener(this);
        thirdPartyAuthLoginContainer.setContext(this);
        thirdPartyAuthLoginContainer.getLoginManager().setLoginSuccessImpl(this);
        EventBus.getDefault().register(this);

        // Prefills the stored account and places the cursor after its last character, so typing
        // appends to it.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getAccount())) {
            mLoginPhoneEt.setText(UserInfo.getInstance().getAccount());
            mLoginPhoneEt.setSelection(UserInfo.getInstance().getAccount()
                    .length());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick
    protected void openForgetPassword() {
        TerminalActivity.startFragmentForResult(this,
                ForgetPasswordFragment.class, null,
                43965);
    }

    /**
     * Disables the button before validating so a second tap cannot start a parallel request.
     * Checks run in order: empty phone, not a mobile number, empty password, password containing a
     * space, then length outside 8–20 or Chinese characters. A 7-character password, for example,
     * passes the first four checks and is rejected by the fifth; each rejection shows a toast and
     * re-enables the button.
     */
    @OnClick
    protected void onLoginClicked() {
        // The fast-click check returns before the button is disabled, so there is nothing to
        // restore.
        if (ClickUtil.isFastClick()) {
            return;
        }
        mLoginTv.setClickable(false);
        AppMethods.hideSoftInput(getActivity().getCurrentFocus());
        String name = mLoginPhoneEt.getText().toString().trim();
        String password = mLoginPasswordEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            AppMethods.showToast(
                    getResources().getString(R.string.register_string_17), true,
                    true);
            mLoginTv.setClickable(true);
        } else if (!Methods.isMobileNumber(name)) {
            AppMethods.showToast(getResources().getString(R.string.register_string_26),
                    true, true);
            mLoginTv.setClickable(true);
        } else if (TextUtils.isEmpty(password)) {
            AppMethods.showToast(
                    getResources().getString(R.string.register_string_5), true,
                    true);
            mLoginTv.setClickable(true);
        } else if (password.contains(" ")) {// 格式错误
            AppMethods.showToast(getResources().getString(R.string.register_string_24),
                    true, true);
            mLoginTv.setClickable(true);
        } else if (password.length() < 8 || password.length() > 20
                || Methods.containsChinese(password)) {
            AppMethods.showToast(getResources().getString(R.string.register_string_25),
                    true, true);
            mLoginTv.setClickable(true);
        } else {
            // The credentials are saved to UserInfo before the request and read back from it to
            // call doLogin; the else branch re-enables the button if UserInfo returns either one
            // empty.
            UserInfo.getInstance().setAccount(name);
            UserInfo.getInstance().setPassword(password);

            if (!TextUtils.isEmpty(UserInfo.getInstance().getAccount())
                    && !TextUtils
                    .isEmpty(UserInfo.getInstance().getPassword())) {
                doLogin(UserInfo.getInstance().getAccount(), UserInfo
                        .getInstance().getPassword());
            } else {
                mLoginTv.setClickable(true);
            }
        }
    }

    @OnClick
    protected void openRegister() {
        if (!UserInfo.getInstance().isLogin()) {
            TerminalActivity.startFragmentForResult(this,
                    RegisterFragment.class, null,
                    43981);
        }
    }

    @OnClick
    protected void onBackClicked() {
        getActivity().finish();
    }

    /**
     * Needs the server RSA key (rkey) to encrypt the password. With a key, it shows the dialog and
     * sends the login request; without one, it initializes RSA asynchronously and calls itself
     * again with the same arguments once that succeeds.
     */
    final void doLogin(final String name, final String password) {
        String rkey = RSA.getRkey();
        if (!TextUtils.isEmpty(rkey)) {
            try {
                String passwordEncrypt = RSA.encrypt(password);
                Methods.showDialog(getActivity(), dialog);
                ServiceProvider.loginByPhone(name, passwordEncrypt, rkey,
                        new INetResponse() {

                            @Override
                            public void onResponse(INetRequest request,
                                                   JsonValue response) {
                                // The dialog closes on every response, before the response is
                                // checked.
                                Methods.dismissDialog(getActivity(), dialog);
                                if (response instanceof JsonObject) {
                                    JsonObject result = (JsonObject) response;
                                    if (ServiceError.checkResult(result)) {
                                        if (Methods
                                                .isFragmentActive(SignInFragment.this)) {
                                            JsonObject data = result
                                                    .getJsonObject("data");
                                            // userId and ticket come from the nested "data"
                                            // object, while UDK is read from the top-level result.
                                            // Login status 0 is set before UserInfo.init reloads
                                            // the user state.
                                            UserInfo.getInstance().setUserId(
                                                    data.getNum("userId"));
                                            UserInfo.getInstance()
                                                    .setSessionKey(
                                                            data.getString("ticket"));

                                            UserInfo.getInstance()
                                                    .setUserSecret(
                                                            result.getString("UDK"));
                                            UserInfo.getInstance()
                                                    .setLoginStatus(0);

                                            UserInfo.getInstance().init(
                                                    AppInfo.getContext(), true);
                                            if (needCompleteUserInfo) {
                                                TerminalActivity
                                                        .startFragmentForResult(
                                                                SignInFragment.this,
                                                                CompleteUserInfoFragment.class,
                                                                null,
                                                                43997);
                                            } else {
                                                // The caller receives RESULT_OK with an "isLogin"
                                                // extra of true before the activity closes.
                                                Intent back = new Intent();
                                                back.putExtra("isLogin", true);
                                                getActivity().setResult(
                                                        Activity.RESULT_OK, back);
                                                getActivity().finish();
                                            }
                                        }
                                    }
                                }
                                // Runs for every response, including rejected and non-object ones,
                                // so the button is always usable again after a reply.
                                mLoginTv.setClickable(true);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // If encryption or the request call throws, the stack trace is printed and the
                // button is re-enabled.
                mLoginTv.setClickable(true);
            }
        } else {
            RSA.initAsync(new RSA.IInitStatusListener() {
                @Override
                public void onInitFinished(boolean succ) {
                    if (succ) {
                        doLogin(name, password);
                    } else {
                        // A failed key fetch ends the attempt without a message, so the user can
                        // tap login again.
                        mLoginTv.setClickable(true);
                    }
                }
            }, true);
        }
    }

    /**
     * When the visible height is below the total, the icon is hidden and the divider takes total −
     * left − 42dp − diff, where diff is how far left falls short of 230dp. At a density of 1 with
     * total 800: left 500 gives diff 0 and height 258, while left 200 gives diff 30 and height
     * 528. When nothing is cut off, the icon shows and the divider is 25dp.
     */
    @Override
    public void onSizeChanged(int leftHeight, int totalHeight) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (leftHeight < totalHeight) {
            mIconAiv.setVisibility(View.INVISIBLE);
            int diff = 0;
            if (leftHeight < Methods.dipToPx(AppInfo.getContext(), 230)) {
                diff = Methods.dipToPx(AppInfo.getContext(), 230) - leftHeight;
            }
            params.height = totalHeight - leftHeight
                    - Methods.dipToPx(AppInfo.getContext(), 42) - diff;
        } else {
            mIconAiv.setVisibility(View.VISIBLE);
            params.height = Methods.dipToPx(AppInfo.getContext(), 25);
        }

        // Layout is redone only when the height changes. The params are applied immediately and
        // again in a posted runnable that also requests layout, so they take effect after the
        // current layout pass as well.
        if (lastContentHeight != params.height) {
            lastContentHeight = params.height;
            mContentRfl.post(new Runnable() {
                @Override
                public void run() {
                    mDividerV.setLayoutParams(params);
                    mContentRfl.requestLayout();
                }
            });
            mDividerV.setLayoutParams(params);
        }

    }

    /**
     * Called by the third-party login manager, and by the EventBus handler for status 1, to close
     * the screen.
     */
    @Override
    public void onSuccess() {
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            AppMethods.hideSoftInput(currentFocus);
        }
    }

    /**
     * EventBus invokes onEventMainThread handlers on the main thread. Status 1 closes the screen
     * through onSuccess, and every other status is ignored.
     */
    public void onEventMainThread(ThirdAppAuthEvent event) {
        switch (event.status) {
            case 1:
                onSuccess();
                break;
            default:
                break;
        }
    }
}
