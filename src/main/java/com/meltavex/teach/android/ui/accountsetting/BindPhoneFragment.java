/*
 * Runs a two-step phone change from the account settings screen. In step one the user requests an
 * SMS code for the current account number and submits it through verifyMobile. On success the
 * screen swaps to a new-number input and the title bar's right button switches to saving. In step
 * two the code goes to the typed number, and changeMobilePhone stores that number as the account
 * before the activity finishes. Whether mInputNewPhone is visible is the one state that
 * clickGetVerifyCodeBtn and isValid read to tell the steps apart, and newPhone and verifyCode
 * carry isValid's results into the request callbacks.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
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

/**
 * 绑定、更换手机（功能界面）
 */
public class BindPhoneFragment extends SmartFragment implements ITitleBar {

    /**
     * Set by isValid only while the new-number input is visible. It stays null through step one
     * and is read by the step-two request and its success handler.
     */
    String newPhone;

    /**
     * Copy of the code taken by the last successful isValid; both steps send it.
     */
    String verifyCode;

    @InjectView(R.id.pay_phone_setting_title_bar)
    TitleBar mPayPhoneSetTb;

    @InjectView(R.id.my_pay_phone_text)
    TextView mPhoneTitleText;

    @InjectView(R.id.my_phone_text)
    TextView mPhoneNumber;

    @InjectView(R.id.input_new_phone)
    EditTextWithClearButton mInputNewPhone;

    @InjectView(R.id.input_verify_code)
    EditTextWithClearButton mVerifyCode;

    @InjectView(R.id.get_verify_code_btn)
    CountDownTextView mGetVerifyCodeBtn;

    @InjectView(R.id.pay_password_set_layout)
    FrameLayout mPayPasswordSetLayout;

    @InjectView(R.id.confirm_password_layout)
    FrameLayout mConfirmPasswordLayout;

    /**
     * Progress dialog created in onCreateView, shown before each request and dismissed when its
     * response arrives.
     */
    Dialog dialog;

    /**
     * Right title-bar button, assigned only in getRightView; setRightButtonMode replaces its text
     * and click listener for each step.
     */
    private TextView actionButton;

    /**
     * Mode 1 makes the button submit the current-number code and mode 2 makes it save the new
     * number, while any other value leaves the button untouched. Each call replaces the previous
     * listener, so only the current step's action can fire.
     */
    private void setRightButtonMode(int mode) {
        if (mode == 1) { // 第一步
            actionButton.setText(R.string.bind_next);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValid()) {
                        Methods.showDialog(getActivity(), dialog);
                        ServiceProvider.verifyMobile(UserInfo.getInstance().getAccount(), verifyCode,
                                new INetResponse() {
                            @Override
                            public void onResponse(INetRequest req, JsonValue response) {
                                Methods.dismissDialog(getActivity(), dialog);
                                // A non-object response or a failed result only dismisses the
                                // dialog and leaves the button in step-one mode.
                                if (response instanceof JsonObject && ServiceError.checkResult((JsonObject)response)) {
                                    // The countdown reset and the switch to step two are posted to
                                    // the UI handler instead of running inside the network
                                    // callback.
                                    AppInfo.getUiHandler().post(new Runnable() {

                                        @Override
                                        public void run() {
                                            mGetVerifyCodeBtn.reset();
                                            showNewPhoneInput();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else if (mode == 2) { // 第二步
            actionButton.setText(R.string.format_save);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValid()) {
                        Methods.showDialog(getActivity(), dialog);
                        ServiceProvider.changeMobilePhone(newPhone,
                                verifyCode, new INetResponse() {
                            @Override
                            public void onResponse(INetRequest req, JsonValue response) {
                                Methods.dismissDialog(getActivity(), dialog);
                                if (response instanceof JsonObject && ServiceError.checkResult((JsonObject)response)) {
                                    // The new number becomes the stored account only after the
                                    // server accepts the change. The activity is then closed only
                                    // if the fragment is still attached.
                                    UserInfo.getInstance().setAccount(newPhone);
                                    AppMethods.showToast(R.string.bind_setting_phone_success);
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        ImageView left = TitleBarUtils.createBackView(context);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return left;
    }

    @Override
    public void initLeftLayout(ViewGroup parent) {
    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleView(context);
        title.setText(R.string.txt_account_setting);
        return title;
    }

    @Override
    public void initMiddleLayout(ViewGroup parent) {
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        // Starts with the step-one label; the step-one listener is attached later by
        // setRightButtonMode(1) in onCreateView.
        actionButton = TitleBarUtils.createTextButton(context, getString(R.string.bind_next));
        return actionButton;
    }

    @OnClick(R.id.get_verify_code_btn)
    void clickGetVerifyCodeBtn() {
        // Defaults to the current account for step one. Once the new-number input is visible, the
        // typed number replaces it after the same empty and format checks isValid applies, except
        // that a bad number is not cleared here.
        String number = UserInfo.getInstance().getAccount();
        if (mInputNewPhone.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mInputNewPhone.getText().toString())) {
                AppMethods.showToast(R.string.my_account_change_phone_error);
                return;
            } else if (!Methods.isMobileNumber(mInputNewPhone.getText().toString())) {
                AppMethods.showToastText(getResources().getString(R.string.setting_input_verify_num_error), true, true);
                return;
            }
            number = mInputNewPhone.getText().toString();
        }
        // The countdown starts before the request is sent and is cancelled only when the result
        // fails with an expired login. Other failures and non-object responses leave it running.
        mGetVerifyCodeBtn.start();
        ServiceProvider.sendSmsVerify(number, new INetResponse() {

            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject object = (JsonObject) response;
                    if (!ServiceError.checkResult(object)) {
                        if (ServiceError.isLoginExpired(object)) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bind_phone, container, false);
        ButterKnife.inject(this, root);
        // Registering the title bar listener comes before setRightButtonMode(1) because that call
        // dereferences actionButton, which only getRightView assigns.
        mPayPhoneSetTb.setTitleBarListener(this);
        dialog = Methods.createDialog(getActivity(), "数据获取中...");
        String number = UserInfo.getInstance().getAccount();
        // Only the masked form is displayed, while step one still sends the code to the full
        // account number.
        number = Methods.maskMobileNumber(number);
        mPhoneNumber.setText(number);
        // The two password layouts in this layout are hidden because this screen only uses the
        // phone fields.
        mPayPasswordSetLayout.setVisibility(View.GONE);
        mConfirmPasswordLayout.setVisibility(View.GONE);
        setRightButtonMode(1);
        return root;
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    final void showNewPhoneInput() {
        mPhoneTitleText.setText(R.string.bind_input_new_phone);
        mPhoneNumber.setVisibility(View.GONE);
        mInputNewPhone.setVisibility(View.VISIBLE);
        // The step-one code is cleared so it is not resubmitted with the new number, and focus
        // moves to the new-number input.
        mVerifyCode.getText().clear();
        mInputNewPhone.requestFocus();
        setRightButtonMode(2);
    }

    /**
     * Returns true only when every visible input passes, and on success copies the values into
     * newPhone (step two only) and verifyCode. For example, in step two with the new-number field
     * empty, the change-phone toast is shown and false is returned before the code is checked.
     */
    final boolean isValid() {
        if (mInputNewPhone.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mInputNewPhone.getText().toString())) {
                AppMethods.showToast(R.string.my_account_change_phone_error);
                return false;
            } else if (!Methods.isMobileNumber(mInputNewPhone.getText().toString())) {
                AppMethods.showToastText(getResources().getString(R.string.setting_input_verify_num_error), true, true);
                mInputNewPhone.getText().clear();
                return false;
            }
            newPhone = mInputNewPhone.getText().toString();
        }

        if (TextUtils.isEmpty(mVerifyCode.getText().toString())) {
            AppMethods.showToast(R.string.my_account_change_verify_code_error);
            return false;
        }
        verifyCode = mVerifyCode.getText().toString();
        return true;
    }
}
