/*
 * Two-step screen for changing the bound phone. Step 1 shows the current number, read from
 * UserInfo's session-token value, and asks for a code sent to it. Once the server accepts that
 * code, showNewPhoneInput shows an input for a new number and rebinds the right title-bar button
 * to the bind action. Whether mInputNewPhone is visible marks the active step, and both
 * onGetVerifyCodeClick and isValid branch on it. isValid must run before each request because it
 * fills newPhone and verifyCode, which the listener classes read.
 */
package com.meltavex.teach.android.fragment.password;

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

public class BindPhoneFragment extends SmartFragment implements ITitleBar {
  @InjectView(R.id.boy_teacher_pay_phone_set_tb) TitleBar mPayPhoneSetTb;
  @InjectView(R.id.phone_title_text) TextView mPhoneTitleText;
  @InjectView(R.id.phone_number) TextView mPhoneNumber;
  @InjectView(R.id.pay_phone_set_input_new_phone) EditTextWithClearButton mInputNewPhone;
  @InjectView(R.id.pay_phone_set_verify_code) EditTextWithClearButton mVerifyCode;
  @InjectView(R.id.protect_phone_get_verify_code) CountDownTextView mGetVerifyCodeBtn;
  @InjectView(R.id.pay_password_set_framelayout) FrameLayout mPayPasswordSetLayout;
  @InjectView(R.id.confirm_password_framelayout) FrameLayout mConfirmPasswordLayout;

  /**
   * setRightButtonMode dereferences this field, so createRightView must have run before
   * setRightButtonMode is first called.
   */
  private TextView rightButton;
  /**
   * Filled by isValid only while the new-phone input is visible. BindPhoneFragment$2 sends it and
   * BindPhoneFragment$2$1 stores it after a successful bind.
   */
  String newPhone;
  /**
   * Filled by isValid on every successful check, in both steps.
   */
  String verifyCode;
  /**
   * Created in onCreateView and shown and dismissed by the request listeners and their response
   * handlers.
   */
  Dialog dialog;

  // 1: verify the current phone, 2: bind the new phone
  private void setRightButtonMode(int mode) {
    // Each call replaces the button's listener, so the button only ever performs the current
    // step's action. Any mode other than 1 or 2 leaves both the text and the listener unchanged.
    if (mode == 1) {
      rightButton.setText(R.string.rx_next);
      rightButton.setOnClickListener(new BindPhoneFragment$1(this));
    } else if (mode == 2) {
      rightButton.setText(R.string.complete);
      rightButton.setOnClickListener(new BindPhoneFragment$2(this));
    }
  }

  /**
   * Sends a code to the stored number in step 1, or to the typed new number in step 2. In step 2
   * it first rejects empty or malformed input with a toast. The countdown starts before the
   * request, and BindPhoneFragment$4 cancels it if the server reports an error. Unlike isValid, it
   * does not clear a malformed number here.
   */
  @OnClick(R.id.protect_phone_get_verify_code) void onGetVerifyCodeClick() {
    // curPhone keeps this stored value whenever the new-phone input is hidden.
    String oldPhone = UserInfo.getInstance().getSessionToken();
    String curPhone = oldPhone;
    if (mInputNewPhone.getVisibility() == View.VISIBLE) {
      if (TextUtils.isEmpty(mInputNewPhone.getText().toString())) {
        AppMethods.showToast(R.string.pay_phone_set_null_tips);
        return;
      } else if (!Methods.isPhoneNumber(mInputNewPhone.getText().toString())) {
        AppMethods.showToastText(getResources().getString(R.string.protect_phone_verify_fail), true,
            true);
        return;
      } else {
        curPhone = mInputNewPhone.getText().toString();
      }
    }
    mGetVerifyCodeBtn.start();
    ServiceProvider.sendVerifyCode(curPhone, new BindPhoneFragment$4(this));
  }

  /**
   * Checks the visible inputs in order and returns false at the first problem, after showing a
   * toast. A malformed new number is also cleared from its field. On success the new number (step
   * 2 only) and the code are copied into newPhone and verifyCode. Example: in step 1 with code
   * "123456" typed, the phone branch is skipped, verifyCode becomes "123456" and the result is
   * true. In step 2 with an empty phone field, it returns false before the code is looked at.
   */
  final boolean isValid() {
    if (mInputNewPhone.getVisibility() == View.VISIBLE) {
      if (TextUtils.isEmpty(mInputNewPhone.getText().toString())) {
        AppMethods.showToast(R.string.pay_phone_set_null_tips);
        return false;
      } else if (!Methods.isPhoneNumber(mInputNewPhone.getText().toString())) {
        AppMethods.showToastText(getResources().getString(R.string.protect_phone_verify_fail), true,
            true);
        mInputNewPhone.getText().clear();
        return false;
      } else {
        newPhone = mInputNewPhone.getText().toString();
      }
    }
    // The code is only checked for being non-empty; its format is not checked here.
    if (TextUtils.isEmpty(mVerifyCode.getText().toString())) {
      AppMethods.showToast(R.string.pay_password_set_verify_null_tips);
      return false;
    } else {
      verifyCode = mVerifyCode.getText().toString();
    }
    return true;
  }

  /**
   * Switches the screen to step 2 and runs through the UI handler after the server accepts the
   * first code. It clears the step-1 code so it cannot be resubmitted with the new number, and
   * rebinds the right button to the bind action.
   */
  final void showNewPhoneInput() {
    mPhoneTitleText.setText(R.string.pay_phone_set_new);
    mPhoneNumber.setVisibility(View.GONE);
    mInputNewPhone.setVisibility(View.VISIBLE);
    mVerifyCode.getText().clear();
    mInputNewPhone.requestFocus();
    setRightButtonMode(2);
  }

  @Override public View createLeftView(Context context, ViewGroup parent) {
    ImageView backIcon = TitleBarUtils.createIconView(context);
    backIcon.setOnClickListener(new BindPhoneFragment$3(this));
    return backIcon;
  }

  @Override public void onLeftViewAttached(ViewGroup parent) {

  }

  @Override public View createCenterView(Context context, ViewGroup parent) {
    TextView centerTitle = TitleBarUtils.createTitleTextView(context);
    centerTitle.setText(R.string.rx_bind_phone_number_title);
    return centerTitle;
  }

  @Override public void onCenterViewAttached(ViewGroup parent) {

  }

  /**
   * The click listener is attached later by setRightButtonMode, so the button does nothing until
   * onCreateView selects step 1.
   */
  @Override public View createRightView(Context context, ViewGroup parent) {
    rightButton = TitleBarUtils.createLeftTextView(context, getString(R.string.rx_next));
    return rightButton;
  }

  /**
   * Inflates the layout without a parent, binds the views, registers this fragment as the
   * title-bar listener and builds the shared progress dialog. It then shows the stored number,
   * formatted, and selects step 1 through setRightButtonMode(1).
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.boy_teacher_fragment_pay_phone_number_set, null);
    ButterKnife.inject(this, root);
    mPayPhoneSetTb.setTitleBarListener(this);
    dialog = Methods.createProgressDialog(getActivity(), "数据获取中...");
    String phone = UserInfo.getInstance().getSessionToken();
    phone = Methods.formatPhoneNumber(phone);
    mPhoneNumber.setText(phone);
    // 隐藏下面两条设置密码的条目
    mPayPasswordSetLayout.setVisibility(View.GONE);
    mConfirmPasswordLayout.setVisibility(View.GONE);
    setRightButtonMode(1);
    return root;
  }

  @Override public boolean shouldHideSoftInput() {
    return true;
  }
}
