/*
 * Screen where the user sets a pay password, or resets a forgotten one when the is_retrieve_psw
 * argument is true. onCreate reads that flag. onCreateView inflates and binds the views and adapts
 * the labels to the mode. The title bar calls back here to build a left close icon, a title that
 * depends on the mode, and right confirm text. The verify-code button starts a countdown and
 * requests a code. Confirm runs isValid and submits the MD5 hash with the code. retrievePsw and
 * the progress dialog are shared state: the submit handler shows the dialog and the response
 * handlers hide it.
 */
package com.meltavex.teach.android.fragment.password;

import android.app.Dialog;
import android.content.Context;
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

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.CountDownTextView;
import com.meltavex.teach.android.view.EditTextWithClearButton;

public class PayPasswordSetFragment extends SmartFragment implements ITitleBar {
    /* 支付密码设置页面 */
    @InjectView(R.id.pay_password_set_phone_tb)
    TitleBar mPayPhoneSetTb;
    @InjectView(R.id.pay_password_set_phone_number)
    TextView mPhoneNumber;
    @InjectView(R.id.setpassword_verify_code_input)
    EditTextWithClearButton mVerifyCode;
    @InjectView(R.id.setpassword_verify_code_btn)
    CountDownTextView mGetVerifyCodeBtn;
    @InjectView(R.id.setpassword_password_input_number)
    EditTextWithClearButton mInputEdittextUp;
    @InjectView(R.id.setpassword_password_input_confirm)
    EditTextWithClearButton mInputEdittextDown;

    @InjectView(R.id.setpassword_password_input_title)
    TextView mInputTitleUp;

    @InjectView(R.id.setpassword_password_input_confirm_title)
    TextView mInputTitleDown;

    // true when a forgotten pay password is being reset instead of set for the first time
    boolean retrievePsw = false;

    /**
     * Created in onCreateView and null until then. The submit and response handlers show and
     * dismiss this same instance.
     */
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If there are no arguments or the key is missing, the screen stays in set mode, since
            // getBoolean returns false for an absent key.
            retrievePsw = bundle.getBoolean("is_retrieve_psw");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_password_set_activity, null);
        // Binding must come before the lines below, which all use the injected fields.
        ButterKnife.inject(this, view);
        // Registers this fragment as the ITitleBar whose create and bind methods the title bar
        // uses.
        mPayPhoneSetTb.setTitleBarListener(this);
        // In reset mode the two input labels switch to new-password wording. Set mode keeps the
        // layout's own text.
        if (retrievePsw) {
            mInputTitleUp.setText(R.string.fogetpassword_new_password_format);
            mInputTitleDown.setText(R.string.new_pay_password_confirm_title);
        }
        dialog = Methods.createProgressDialog(getActivity(), "数据提交中...");
        // The phone label shows the session token passed through formatPhoneNumber, the same value
        // later sent when a code is requested.
        mPhoneNumber.setText(Methods.formatPhoneNumber(UserInfo.getInstance().getSessionToken()));
        return view;
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    @OnClick(R.id.setpassword_verify_code_btn)
    void clickGetVerifyCodeBtn() {
        // The countdown starts before the request is sent. If the reply reports an error, the
        // response handler cancels it.
        mGetVerifyCodeBtn.start();

        ServiceProvider.sendVerifyCode(UserInfo.getInstance().getSessionToken(), new PayPasswordSetFragment$3(this));
    }

    @Override
    public View createLeftView(Context context, ViewGroup viewContainer) {
        ImageView leftView = TitleBarUtils.createIconView(context);
        leftView.setOnClickListener(new PayPasswordSetFragment$1(this));
        return leftView;
    }

    @Override
    public void onBindLeftView(ViewGroup viewContainer) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup viewContainer) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        // The title follows the same mode flag as the input labels.
        if (retrievePsw) {
            titleView.setText(R.string.verify_code_title);
        } else {
            titleView.setText(R.string.set_pay_password);
        }
        return titleView;
    }

    @Override
    public void onBindTitleView(ViewGroup viewContainer) {
    }

    @Override
    public View createRightView(Context context, ViewGroup viewContainer) {
        // This right-hand text is the submit trigger. Its listener validates the form and sends
        // the request.
        TextView rightView = TitleBarUtils.createLeftTextView(context, getResources().getString(R.string.ensure_btn));
        rightView.setOnClickListener(new PayPasswordSetFragment$2(this));
        return rightView;
    }

    /**
     * Checks the form in a fixed order, reports only the first problem and returns true only when
     * every check passes. Example: a first password of 5 characters clears that field, focuses it,
     * shows the format message and returns false without looking at the confirm field.
     */
    final boolean isValid() {
        boolean isValid;
        final String password = mInputEdittextUp.getText().toString();
        final String confirmPassword = mInputEdittextDown.getText().toString();

        isValid = false;
        // The verify code is only checked for being empty here.
        if (TextUtils.isEmpty(mVerifyCode.getText().toString())) {
            AppMethods.showToast(com.meltavex.teach.android.R.string.set_pay_verify_code_empty);
        } else if (TextUtils.isEmpty(password)) {
            AppMethods.showToast(com.meltavex.teach.android.R.string.set_pay_number_empty);
        } else if (password.contains(" ")) {
            AppMethods.showMessage(getResources().getString(com.meltavex.teach.android.R.string.error_password_input_blank), true, true);
        } else if (password.length() < 6 || password.length() > 20 || Methods.isWeakPassword(password)) {
            mInputEdittextUp.getText().clear();
            mInputEdittextUp.requestFocus();
            AppMethods.showMessage(
                    getResources().getString(com.meltavex.teach.android.R.string.new_password_format_error),
                    true, true);
        } else if (TextUtils.isEmpty(confirmPassword)) {
            AppMethods.showToast(com.meltavex.teach.android.R.string.pay_password_input_empty);
        } else if (confirmPassword.contains(" ")) {
            AppMethods.showMessage(getResources().getString(com.meltavex.teach.android.R.string.error_password_input_blank), true, true);
        } else if (confirmPassword.length() < 6 || confirmPassword.length() > 20 || Methods.isWeakPassword(confirmPassword)) {
            mInputEdittextDown.getText().clear();
            mInputEdittextDown.requestFocus();
            AppMethods.showMessage(getResources().getString(com.meltavex.teach.android.R.string.new_password_format_error), true, true);
        } else if (!password.equals(confirmPassword)) {
            mInputEdittextUp.getText().clear();
            mInputEdittextDown.getText().clear();
            mInputEdittextUp.requestFocus();
            AppMethods.showToast(com.meltavex.teach.android.R.string.pay_password_inputs_not_same);
        } else {
            isValid = true;
        }

        return isValid;
    }
}
