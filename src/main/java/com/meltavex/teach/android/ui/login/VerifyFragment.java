/*
 * Drives the phone-verification step of registration. The screen shows the account number from
 * UserInfo and a tip whose clickable tail asks the server to send an SMS code. The title bar's
 * done button checks the entered code, then submitVerify sends the stored account and password to
 * register the user. submitVerify stores the returned identifiers in UserInfo and opens
 * CompleteUserInfoFragment for a result, and this screen closes only when that step returns
 * RESULT_OK. doneButton's clickability works as a busy flag: clicks turn it off, and every exit
 * path turns it back on.
 */
package com.meltavex.teach.android.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.NonLineClickSpan;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.encrypt.RSA;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class VerifyFragment extends SmartFragment implements ITitleBar {

    /**
     * Request code used to start CompleteUserInfoFragment, and matched again in onActivityResult
     * to decide whether this screen closes.
     */
    private static final int REQUEST_FINISH_VERIFY = 0xABCD;

    @InjectView(2131231513)
    TitleBar mVerifyTb;

    @InjectView(2131231514)
    TextView mVerifyPhoneTv;

    @InjectView(2131231515)
    EditText mVerifyEt;

    @InjectView(2131231516)
    TextView mVerifyTipTv;

    /**
     * Created in createRightView, not injected, so it stays null until the title bar builds its
     * right view; the null checks in submitVerify allow for that.
     */
    TextView doneButton;

    /**
     * One loading dialog is shared by both network calls. It is built in onCreateView, so those
     * calls must not run before the view exists.
     */
    Dialog dialog;

    /**
     * Shows the loading dialog, asks the server to send a code to phone, and dismisses the dialog
     * when the response comes back. The clickable part of the tip text calls it.
     */
    final void requestVerifyCode(final String phone) {
        Methods.showDialog(getActivity(), dialog);

        ServiceProvider.sendSmsVerify(phone, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // The dialog is dismissed before the result is checked, so it closes on errors as
                // well as on success.
                Methods.dismissDialog(getActivity(), dialog);

                if (response instanceof JsonObject
                        && ServiceError.checkResult((JsonObject) response)) {
                    if (Methods.isFragmentActive(VerifyFragment.this)) {

                    }
                }
            }
        });
    }

    /**
     * Registers the account with the entered code. The password is sent twice: RSA-encrypted
     * together with rkey, and as an MD5 digest. The caller has already disabled doneButton, and
     * success, failure, exception and failed key setup all make it clickable again.
     */
    final void submitVerify(final String phone, final String password, final String verifyCode) {
        String rkey = RSA.getRkey();
        // The request is sent only when the key is non-empty. Otherwise the else branch waits for
        // RSA initialisation and then calls this method again.
        if (!TextUtils.isEmpty(rkey)) {
            String encryptPwd = null;
            try {
                encryptPwd = RSA.encrypt(password);
                String md5Pwd = Md5.toMD5(password);

                Methods.showDialog(getActivity(), dialog);
                ServiceProvider.registerNewUser(phone, encryptPwd, rkey, md5Pwd,
                        verifyCode,
                        new INetResponse() {
                            @Override
                            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                Methods.dismissDialog(getActivity(), dialog);
                                if (jsonValue instanceof JsonObject) {
                                    JsonObject ob = (JsonObject) jsonValue;
                                    if (ServiceError.checkResult(ob)) {
                                        // Skips the state update and navigation when the fragment
                                        // is no longer active, because the response arrives
                                        // asynchronously.
                                        if (Methods.isFragmentActive(VerifyFragment.this)) {

                                            // userId and ticket are read from the nested data
                                            // object, while UDK is read from the top-level
                                            // response.
                                            JsonObject userObject = ob
                                                    .getJsonObject("data");
                                            UserInfo
                                                    .getInstance()
                                                    .setUserId(
                                                            userObject
                                                                    .getNum("userId"));
                                            com.meltavex.teach.android.utils.userinfo.UserInfo
                                                    .getInstance()
                                                    .setSessionKey(
                                                            userObject
                                                                    .getString("ticket"));
                                            com.meltavex.teach.android.utils.userinfo.UserInfo
                                                    .getInstance()
                                                    .setUserSecret(
                                                            ob.getString("UDK"));
                                            com.meltavex.teach.android.utils.userinfo.UserInfo
                                                    .getInstance()
                                                    .setLoginStatus(0);
                                            com.meltavex.teach.android.utils.userinfo.UserInfo
                                                    .getInstance()
                                                    .init(AppInfo.getAppContext(),
                                                            true);

                                            // Waits for a result; onActivityResult closes this
                                            // screen only if the next step reports RESULT_OK.
                                            TerminalActivity.start(VerifyFragment.this, CompleteUserInfoFragment.class, null, REQUEST_FINISH_VERIFY);
                                        }
                                    }
                                }

                                // Runs on every response, whatever its result, so the button works
                                // again after a failed registration.
                                if (doneButton != null) {
                                    doneButton.setClickable(true);
                                }
                            }
                        }
                );
            } catch (Exception e) {
                // If encryption or hashing throws, the dialog has not yet been shown and no
                // request has gone out, so only the button needs restoring.
                e.printStackTrace();
                if (doneButton != null) {
                    doneButton.setClickable(true);
                }
            }
        } else {
            // No RSA key yet: initialize it, then retry the submission
            RSA.initAsync(new RSA.IInitStatusListener() {
                @Override
                public void onInitFinished(boolean isSuccess) {
                    if (isSuccess) {
                        // Retries with the same arguments, and the button stays disabled until
                        // that attempt ends.
                        submitVerify(phone, password, verifyCode);
                    } else {
                        if (doneButton != null) {
                            doneButton.setClickable(true);
                        }
                    }
                }
            }, true);
        }
    }

    @Override
    public void onTitleBarAttached(ViewGroup group) {

    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        // The back view finishes the whole hosting activity, not only this fragment.
        ImageView backView = TitleBarUtils.createBackView(context);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return backView;
    }

    @Override
    public View createCenterView(Context context, ViewGroup parent) {
        TextView centerTv = TitleBarUtils.createTitleView(context);
        centerTv.setText("手机验证");
        return centerTv;
    }

    @Override
    public void onTitleBarDetached(ViewGroup group) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        // Assigning the field here is the only place doneButton is set.
        doneButton = TitleBarUtils.createTextView(context, "完成");
        doneButton.setTextColor(getResources().getColor(
                R.color.profile_name_txt));
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Fast repeated taps are ignored. After a tap passes, the button is disabled until
                // the submission ends, so a second request cannot start in the meantime.
                if (!ClickUtil.isFastDoubleClick()) {
                    doneButton.setClickable(false);

                    AppMethods.hideSoftInput(getActivity().getCurrentFocus());


                    // The code is trimmed, so input of only spaces counts as empty and shows the
                    // register_error toast.
                    String verifyCode = mVerifyEt.getText().toString().trim();
                    if (TextUtils.isEmpty(verifyCode)) {
                        AppMethods.showToast(getResources()
                                .getString(R.string.register_error), true, true);

                        doneButton.setClickable(true);
                    } else {
                        // The account and password come from UserInfo, not from this screen. If
                        // either is empty, the click only makes the button clickable again.
                        if (!TextUtils.isEmpty(UserInfo.getInstance().getAccount()) && !TextUtils.isEmpty(UserInfo.getInstance().getPassword())) {
                            submitVerify(UserInfo.getInstance().getAccount(), UserInfo.getInstance().getPassword(), verifyCode);
                        } else {
                            doneButton.setClickable(true);
                        }
                    }

                }
            }
        });

        return doneButton;
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        // Request codes other than REQUEST_FINISH_VERIFY go to the superclass.
        switch (requestCode) {
            case REQUEST_FINISH_VERIFY:
                if (resultCode == Activity.RESULT_OK) {
                    // Passes the completion result and its data on to whatever started this
                    // activity, then closes it.
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verify_fragment, null);
        // Must run before any injected field below is used.
        ButterKnife.inject(this, view);

        RSA.init();

        // Makes this fragment the title bar's listener, so the bar gets its left, center and right
        // views from the create methods here.
        mVerifyTb.setTitleBarListener(this);

        dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.loading));
        // Cancelling the dialog stops the HTTP provider and makes the done button clickable again,
        // so a cancelled request leaves the screen usable.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                HttpProviderWrapper.getInstance().stop();
                doneButton.setClickable(true);
            }
        });

        String regPhone = UserInfo.getInstance().getAccount();
        mVerifyPhoneTv.setText(regPhone);


        String tipStr1 = getActivity().getResources().getString(
                R.string.verify_fragment_tip1);
        String tipStr2 = getActivity().getResources().getString(
                R.string.verify_fragment_tip2);

        // The span runs from the end of tipStr1 to the end of the combined text. For example, with
        // 10 and 4 characters it covers indices 10 to 14, so only the second string is clickable.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tipStr1
                + tipStr2);

        ssb.setSpan(new NonLineClickSpan(getActivity().getResources().getColor(
                R.color.profile_name_txt)) {
            @Override
            public void onClick(View v) {
                // The account is read from UserInfo again at click time, not taken from the value
                // shown in mVerifyPhoneTv.
                requestVerifyCode(UserInfo.getInstance().getAccount());
            }
        }, tipStr1.length(), tipStr1.length() + tipStr2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mVerifyTipTv.setText(ssb);
        // LinkMovementMethod sends taps on the text to the span's onClick; without it the span
        // would only change the colour.
        mVerifyTipTv.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

}
