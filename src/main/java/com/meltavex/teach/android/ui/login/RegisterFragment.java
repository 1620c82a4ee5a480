/*
 * Runs the first registration screen: onNextClicked validates the input locally,
 * checkPhoneAndSendCode then asks the server whether the number is free and, only if it is,
 * requests an SMS code before opening VerifyFragment for a result. nextButton is disabled while
 * requests run and re-enabled on the main thread on either outcome. Server failures are shown in
 * the inline error text, local validation errors as a toast. onActivityResult forwards a
 * successful verify result and closes the screen.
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

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/**
 * First step of registration: phone and password, checked as on the sign-in screen. A number that
 * is still free gets an SMS code and the account and password are kept in UserInfo, where
 * VerifyFragment reads them to register. The result of the verify step (RESULT_OK with
 * "user_status") is passed on to this screen's caller.
 */
public class RegisterFragment extends SmartFragment implements ITitleBar {
    /**
     * Request code passed to startFragmentForResult and matched in onActivityResult; any other
     * code goes to the superclass.
     */
    static final int REQUEST_VERIFY = 43982;

    TitleBar mRegisterTb;
    EditTextWithClearButton mRegisterPhoneEt;
    EditTextWithClearButton mRegisterPasswordEt;
    TextView mRegisterErrorTipTv;

    Dialog dialog;
    TextView nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found by hand rather than injected, so every id here must exist in
        // fragment_register or the cast or later use fails.
        View root = inflater.inflate(R.layout.fragment_register, null);
        mRegisterTb = (TitleBar) root.findViewById(R.id.register_tb);
        mRegisterPhoneEt = (EditTextWithClearButton) root.findViewById(R.id.register_phone_et);
        mRegisterPasswordEt = (EditTextWithClearButton) root.findViewById(R.id.register_password_et);
        mRegisterErrorTipTv = (TextView) root.findViewById(R.id.register_error_tip_tv);
        ((TextView) root.findViewById(R.id.register_tip_tv)).setText(getString(R.string.register_tip)
                + getString(R.string.register_tip_users_agreement));
        ((TextView) root.findViewById(R.id.register_version_tv)).setText(R.string.register_version_tip);
        // The inline error starts hidden and is shown only by showServerError.
        mRegisterErrorTipTv.setVisibility(View.GONE);
        mRegisterTb.setTitleBarListener(this);
        // One dialog is built per view and reused for every request; it is shown before the phone
        // check and dismissed in each response path.
        dialog = Methods.createDialog(getActivity(), getString(R.string.register_progress));
        return root;
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView back = TitleBarUtils.createBackButton(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return back;
    }

    @Override
    public View createMiddleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleTextView(context);
        title.setText(R.string.register);
        return title;
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        nextButton = TitleBarUtils.createTextButton(context, getString(R.string.recommend_next_step));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        return nextButton;
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: empty phone, invalid
     * number, empty password, space in password, then length outside 8 to 20 or any Chinese
     * character. For "abc 12345" the space check fires; for "abcdefg" (7 characters) the length
     * check does.
     */
    final void onNextClicked() {
        AppMethods.hideSoftInput(getActivity().getCurrentFocus());
        mRegisterErrorTipTv.setVisibility(View.GONE);
        // The phone is trimmed but the password is not, so a leading or trailing space fails the
        // space check.
        String phone = mRegisterPhoneEt.getText().toString().trim();
        String password = mRegisterPasswordEt.getText().toString();
        // 0 means no error; otherwise it holds the message's string resource id.
        int error = 0;
        if (TextUtils.isEmpty(phone)) {
            error = R.string.register_phone_no_null;
        } else if (!Methods.isMobileNumber(phone)) {
            error = R.string.register_string_26;
        } else if (TextUtils.isEmpty(password)) {
            error = R.string.register_password_no_null;
        } else if (password.contains(" ")) {
            error = R.string.register_string_24;
        } else if (password.length() < 8 || password.length() > 20 || Methods.containsChinese(password)) {
            error = R.string.register_string_25;
        }
        if (error != 0) {
            AppMethods.showToast(getString(error), true, true);
            return;
        }
        checkPhoneAndSendCode(phone, password);
    }

    /** A number that is already registered is refused by the server; its message is shown here. */
    final void checkPhoneAndSendCode(final String phone, final String password) {
        // Disabled before the request so a second tap cannot start another check; it is re-enabled
        // only on the main thread in the success runnable or in showServerError.
        nextButton.setClickable(false);
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.checkPhoneNum(phone, 1, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // A non-object reply or a failed result code ends here; the dialog is dismissed
                // first because the SMS step, which would dismiss it, never runs.
                if (!(response instanceof JsonObject) || !ServiceError.checkResult((JsonObject) response)) {
                    Methods.dismissDialog(getActivity(), dialog);
                    showServerError(response);
                    return;
                }
                // The SMS request is nested in the first callback so a code is only sent after the
                // number passes the server check.
                ServiceProvider.sendSmsVerify(phone, new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {
                        // Dismissed before the result is examined, so it closes on success and on
                        // failure alike.
                        Methods.dismissDialog(getActivity(), dialog);
                        if (response instanceof JsonObject && ServiceError.checkResult((JsonObject) response)
                                && Methods.isFragmentActive(RegisterFragment.this)) {
                            // Account and password are stored before VerifyFragment opens, because
                            // that screen reads them from UserInfo.
                            UserInfo.getInstance().setAccount(phone);
                            UserInfo.getInstance().setPassword(password);
                            // View work and navigation are posted with runOnUiThread so they
                            // happen on the main thread whatever thread the callback uses.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    nextButton.setClickable(true);
                                    TerminalActivity.startFragmentForResult(RegisterFragment.this,
                                            VerifyFragment.class, null, REQUEST_VERIFY);
                                }
                            });
                        } else {
                            // Also reached when the reply succeeds but the fragment is no longer
                            // active; showServerError then returns at once.
                            showServerError(response);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns early if the fragment is inactive, so no views are touched after it is gone.
     */
    private void showServerError(final JsonValue response) {
        if (!Methods.isFragmentActive(this)) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nextButton.setClickable(true);
                // Shows the server's status.msg text only when a status object is present;
                // otherwise the button is re-enabled and no message appears.
                if (response instanceof JsonObject && ((JsonObject) response).getJsonObject("status") != null) {
                    mRegisterErrorTipTv.setText(((JsonObject) response).getJsonObject("status").getString("msg"));
                    mRegisterErrorTipTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only RESULT_OK from the verify step is acted on; any other result code for REQUEST_VERIFY
     * leaves this screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VERIFY) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
