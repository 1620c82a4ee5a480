/*
 * Fragment for setting a payment password, or for resetting it when the is_retrieve_psw argument
 * is true. onCreate reads that flag before onCreateView, and the flag picks the labels, the title
 * and which request is sent. onCreateView binds the views, makes this fragment the title-bar
 * listener, creates the shared progress dialog and shows the masked account. The verify-code
 * button starts a countdown and asks the server to send a code to that account. The title-bar
 * confirm button runs isValid and then submits through listener classes, which dismiss the dialog
 * and finish the activity on success.
 */
package com.meltavex.teach.android.ui.accountsetting;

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
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.count.CountDownTextView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class PayPasswordSetFragment extends SmartFragment implements ITitleBar {
    /**
     * Progress dialog created in onCreateView and shown or dismissed by the submit listeners. It
     * stays null until the view has been created.
     */
    Dialog dialog;
    /**
     * Set from the arguments in onCreate. It stays false when there are no arguments, which
     * selects the set-password flow.
     */
    boolean isRetrievePsw = false;
    @InjectView(2131231338)
    EditTextWithClearButton mInputEdittextDown;
    @InjectView(2131231335)
    EditTextWithClearButton mInputEdittextUp;
    @InjectView(2131231337)
    TextView mInputTitleDown;
    @InjectView(2131231334)
    TextView mInputTitleUp;

    @InjectView(2131231095)
    CountDownTextView mGetVerifyCodeBtn;
    @InjectView(2131231092)
    TitleBar mPayPhoneSetTb;
    @InjectView(2131231330)
    TextView mPhoneNumber;
    @InjectView(2131231094)
    EditTextWithClearButton mVerifyCode;

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: verification
     * code, new password, confirmation, then whether the two passwords are equal. Each password
     * must be 6 to 20 characters, with no space and no Chinese characters. For example, "abc12"
     * has 5 characters, so it fails the length test; that field is cleared and refocused.
     */
    final boolean isValid() {
        String password = this.mInputEdittextUp.getText().toString();
        String confirmPassword = this.mInputEdittextDown.getText().toString();
        if (TextUtils.isEmpty(this.mVerifyCode.getText().toString())) {
            AppMethods.showToast(R.string.teach_input_verify_code_hint);
            return false;
        } else if (TextUtils.isEmpty(password)) {
            AppMethods.showToast(R.string.teach_settings_new_paypsw_empty);
            return false;
        } else if (password.contains(" ")) {
            AppMethods.showToastText(getResources().getString(R.string.teach_password_format), true, true);
            return false;
        } else if (password.length() < 6 || password.length() > 20 || Methods.containsChinese(password)) {
            this.mInputEdittextUp.getText().clear();
            this.mInputEdittextUp.requestFocus();
            AppMethods.showToastText(getResources().getString(R.string.teach_password_format_invalid), true, true);
            return false;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            AppMethods.showToast(R.string.teach_settings_new_paypsw_confirm_empty);
            return false;
        } else if (confirmPassword.contains(" ")) {
            AppMethods.showToastText(getResources().getString(R.string.teach_password_format), true, true);
            return false;
        } else if (confirmPassword.length() < 6 || confirmPassword.length() > 20 || Methods.containsChinese(confirmPassword)) {
            this.mInputEdittextDown.getText().clear();
            this.mInputEdittextDown.requestFocus();
            AppMethods.showToastText(getResources().getString(R.string.teach_password_format_invalid), true, true);
            return false;
        } else if (password.equals(confirmPassword)) {
            return true;
        } else {
            this.mInputEdittextUp.getText().clear();
            this.mInputEdittextDown.getText().clear();
            this.mInputEdittextUp.requestFocus();
            AppMethods.showToast(R.string.teach_paypsw_input_not_equal);
            return false;
        }
    }

    /**
     * Left slot of the title bar: a back arrow whose click finishes the activity.
     */
    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        ImageView backView = TitleBarUtils.createBackView(context);
        backView.setOnClickListener(new PayPasswordSetFragment$1(this));
        return backView;
    }

    @Override
    public void setupLeftView(ViewGroup viewGroup) {
    }

    /**
     * Reads isRetrievePsw, so it relies on onCreate having run first. onCreate always precedes
     * onCreateView, where this fragment becomes the title-bar listener.
     */
    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        TextView titleView = TitleBarUtils.createTitleView(context);
        if (this.isRetrievePsw) {
            titleView.setText(R.string.teach_accountsettibg_find_payment_password);
        } else {
            titleView.setText(R.string.teach_setting_paypayswrod_title);
        }
        return titleView;
    }

    @Override
    public void setupMiddleView(ViewGroup viewGroup) {
    }

    /**
     * Right slot: the confirm text, whose click runs validation and then submission.
     */
    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        TextView confirmView = TitleBarUtils.createTextView(context, getResources().getString(R.string.teach_action_confirm));
        confirmView.setOnClickListener(new PayPasswordSetFragment$2(this));
        return confirmView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getBoolean returns false when the key is absent, so a missing flag means the set
            // flow.
            this.isRetrievePsw = arguments.getBoolean("is_retrieve_psw");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.teach_accountsetting_paysetfragment, viewGroup, false);
        // The views must be injected before any field below is used; until then they are null.
        ButterKnife.inject(this, inflate);
        this.mPayPhoneSetTb.setTitleBarListener(this);
        // Only the retrieve flow relabels the two input titles; the set flow keeps the labels from
        // the layout.
        if (this.isRetrievePsw) {
            this.mInputTitleUp.setText(R.string.teach_settings_reset_newpassword);
            this.mInputTitleDown.setText(R.string.teach_settings_reset_newpassword_confirm);
        }
        // Created once for each view and shared by both submit listeners, which show and dismiss
        // it.
        this.dialog = Methods.createDialog(getActivity(), "数据提交中...");
        // Shows the account from UserInfo in masked form; clickGetVerifyCodeBtn sends the code to
        // the same account.
        this.mPhoneNumber.setText(Methods.maskMobileNumber(UserInfo.getInstance().getAccount()));
        return inflate;
    }

    /**
     * The countdown starts before the reply arrives. PayPasswordSetFragment$3 cancels it only when
     * the reply reports an expired login.
     */
    @OnClick(2131231095)
    void clickGetVerifyCodeBtn() {
        this.mGetVerifyCodeBtn.start();
        ServiceProvider.sendVerifyCode(UserInfo.getInstance().getAccount(), new PayPasswordSetFragment$3(this));
    }

    @Override
    public boolean shouldHideSoftInput() {
        return true;
    }
}
