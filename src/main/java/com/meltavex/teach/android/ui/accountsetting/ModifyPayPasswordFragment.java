/*
 * Two-step screen for changing the pay password. In step one, the right button runs validateInputs
 * and then submitNewPassword, which sends the hashed up-field value to verifyPayCode. A successful
 * reply triggers requestVerifyCode. That reply calls showVerifyCodeStep, which swaps the layout to
 * SMS-code entry and rebinds the right button to submit both stored passwords with the code. The
 * shared dialog is shown before each submit and dismissed by the response handlers.
 */
package com.meltavex.teach.android.ui.accountsetting;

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

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.count.CountDownTextView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class ModifyPayPasswordFragment extends SmartFragment implements
        ITitleBar {

    @InjectView(R.id.pay_phone_set_tb)
    TitleBar mPayPhoneSetTb;
    
    @InjectView(R.id.phone_title_text)
    TextView mPhoneTitleText;

    @InjectView(R.id.phone_number)
    TextView mPhoneNumber;

    @InjectView(R.id.verify_code)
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
    
    
    private String phoneText;
    
    /**
     * Assigned only in createRightButton. setRightButtonForStep reuses it to swap the button's
     * label and listener between steps.
     */
    private TextView titleRightButton;

    /**
     * Package-visible so that the response handlers can dismiss it. It is created once in
     * onCreateView and shared by both submit requests.
     */
    Dialog dialog;
    
    @Override
    public View createLeftButton(Context context, ViewGroup parent) {
        ImageView back = TitleBarUtils.createBackButton(context);
        back.setOnClickListener(new ModifyPayPasswordFragment$3(this));
        return back;
    }

    @Override
    public void onLeftViewDetached(ViewGroup leftView) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleText(context);
        title.setText(2131427954);
        return title;
    }

    @Override
    public void onTitleViewDetached(ViewGroup titleView) {

    }

    @Override
    public View createRightButton(Context context, ViewGroup parent) {
        // Keeps the created view so that its label and click listener can be replaced for each
        // step.
        titleRightButton = TitleBarUtils.createRightTextButton(context, getResources().getString(2131428100));
        return titleRightButton;
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(2130903183,
                container, false);
        ButterKnife.inject(this, view);
        // Registering this as the listener lets the title bar call the create methods.
        // setRightButtonForStep below dereferences titleRightButton, so createRightButton must
        // have run by then.
        mPayPhoneSetTb.setTitleBarListener(this);
        dialog = Methods.createDialog(getActivity(), "数据提交中...");
        // The masked number is kept in phoneText because showVerifyCodeStep later embeds it in the
        // step-two hint.
        phoneText = Methods.maskMobileNumber(UserInfo.getInstance().getAccount());
        mPhoneNumber.setText(phoneText);
        // The screen starts in step one: the SMS-code row is hidden and the password-format note
        // is shown.
        mInputVerifyCodeLayout.setVisibility(View.GONE);
        mInputPasswordFormat.setVisibility(View.VISIBLE);
        mInputTitleUp.setText(2131428055);
        mInputTitleDown.setText(2131428038);
        setRightButtonForStep(1);
        return view;
    }
    
    // Step 1 validates the passwords, step 2 submits them with the SMS code.
    private void setRightButtonForStep(int step) {
        // Any step other than 1 or 2 leaves the button unchanged. Each call replaces the previous
        // listener, so only one step's handler is active at a time.
        if (step == 1) {
            titleRightButton.setText(2131428100);
            titleRightButton.setOnClickListener(new ModifyPayPasswordFragment$1(this));
        } else if (step == 2) {
            titleRightButton.setText(2131428052);
            titleRightButton.setOnClickListener(new ModifyPayPasswordFragment$2(this));
        }
    }

    @OnClick(R.id.get_verify_code_btn)
    void clickGetVerifyCodeBtn() {
            // The countdown starts before the request is sent. Only ModifyPayPasswordFragment$6
            // can cancel it, and only for an expired login.
            mGetVerifyCodeBtn.start();
            ServiceProvider.sendSmsVerify(UserInfo.getInstance().getAccount(), new ModifyPayPasswordFragment$6(this));
    }
    
    String newPassword;
    
    String confirmPassword;
    
    /**
     * Checks run in order and stop at the first failure with a toast: empty, contains a space,
     * then length outside 6 to 20 or containing Chinese characters. The up field is checked before
     * the down field. For example, a five-character "abc12" in the up field clears both fields and
     * focuses the up field. The same value in the down field clears only that field.
     */
    final boolean validateInputs() {
        String newPassword = mInputEdittextUp.getText().toString();
        String confirmPassword = mInputEdittextDown.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            AppMethods.showToast(2131427953);
            return false;
        }
        
        if (newPassword.contains(" ")) {
            AppMethods.showToast(getResources().getString(
                    2131428224), true,
                    true);
            return false;
        }
        
        if (newPassword.length() > 20 || newPassword.length() < 6 || Methods.containsChinese(newPassword)) {
            mInputEdittextUp.getText().clear();
            mInputEdittextDown.getText().clear();
            mInputEdittextUp.requestFocus();
            AppMethods.showToast(2131428315);
            return false;
        }
        
        if (TextUtils.isEmpty(confirmPassword)) {
            AppMethods.showToast(2131427952);
            return false;
        } 
        
        if (confirmPassword.contains(" ")) {
            AppMethods.showToast(getResources().getString(
                    2131428224), true,
                    true);
            return false;
        }
        
        if (confirmPassword.length() > 20 || confirmPassword.length() < 6 || Methods.containsChinese(confirmPassword)) {
            mInputEdittextDown.getText().clear();
            mInputEdittextDown.requestFocus();
            AppMethods.showToast(2131428315);
            return false;
        }
        
        // The two entered passwords must differ.
        if (newPassword.equals(confirmPassword)) {
            AppMethods.showToast(2131428053);
            return false;
        }
        
        // The fields are written only when every check passes, so after a failure they keep what
        // the last successful call stored. The locals above shadow them.
        this.newPassword = mInputEdittextUp.getText().toString();
        this.confirmPassword = mInputEdittextDown.getText().toString();
        return true;
    }
    
    final void submitNewPassword() {
        Methods.showDialog(getActivity(), dialog);
        // Only the up-field value is verified here; the down-field value is sent for the first
        // time in step two.
        ServiceProvider.verifyPayCode(Md5.toMD5(newPassword), new ModifyPayPasswordFragment$4(this));
    }
    
    final void requestVerifyCode() {
        String account = UserInfo.getInstance().getAccount();
        ServiceProvider.sendSmsVerify(account, new ModifyPayPasswordFragment$5(this));
    }
    
    final void showVerifyCodeStep() {
        // The prefix before phoneText is 6 characters and the suffix after it is 8. So for an
        // 11-character phoneText the hint has 25 characters, and the span from 6 to 17 colours
        // exactly the phone number.
        String hintText = "请输入手机号" + phoneText + "收到的短信验证码";
        SpannableString spannableHintTitle = new SpannableString(hintText);
        spannableHintTitle.setSpan(
                new ForegroundColorSpan(getResources().getColor(2131165377)),
                6, hintText.length() - 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mPhoneTitleText.setText(spannableHintTitle);
        // Step two hides the number row, the format note, both password rows and the verify-code
        // title, and shows the code entry.
        mPhoneNumber.setVisibility(View.GONE);
        mInputPasswordFormat.setVisibility(View.GONE);
        mInputVerifyCodeLayout.setVisibility(View.VISIBLE);
        mGetVerifyCodeTitle.setVisibility(View.GONE);
        mPayPasswordSetLayout.setVisibility(View.GONE);
        mConfirmPasswordLayout.setVisibility(View.GONE);
        setRightButtonForStep(2);
    }
}
