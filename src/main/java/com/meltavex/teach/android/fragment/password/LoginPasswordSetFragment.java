/*
 * Screen for changing the login password, with old, new and repeat fields. The complete button on
 * the title bar runs isValid, then LoginPasswordSetFragment$2 hashes and submits the passwords and
 * LoginPasswordSetFragment$2$1 applies the reply. The back icon finishes the activity. The dialog
 * field is created in onCreateView and shared with those listeners to show progress.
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

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.EditTextWithClearButton;

public class LoginPasswordSetFragment extends SmartFragment implements ITitleBar {
  @InjectView(R.id.boy_teacher_login_set_tb) TitleBar mLoginPasswordSeTb;
  @InjectView(R.id.login_old_password_edit_text) EditTextWithClearButton mOldLoginPassword;
  @InjectView(R.id.new_login_password_edit_text) EditTextWithClearButton mNewLoginPassword;
  @InjectView(R.id.new_login_password_again_edit_text) EditTextWithClearButton mNewLoginPasswordAgain;
  /**
   * Null until onCreateView runs. The submit listener shows it and the response handler dismisses
   * it.
   */
  Dialog dialog;

  /**
   * Checks the old, new and repeat passwords in that order and returns false at the first failure,
   * after a toast. Each field must be non-empty, contain no spaces, be 8 to 20 characters long and
   * make Methods.isInvalidPassword return false. The repeat must also equal the new password.
   * Example: old "abc12345" (8 characters) passes the length check, while new "abc123" (6
   * characters) fails, which clears both new fields and focuses the new field.
   */
  final boolean isValid() {
    String old_password = mOldLoginPassword.getText().toString();
    String new_password = mNewLoginPassword.getText().toString();
    String new_password_again = mNewLoginPasswordAgain.getText().toString();
    if (TextUtils.isEmpty(old_password)) {
      AppMethods.showToast(R.string.login_password_null_tips);
      return false;
    } else if (old_password.contains(" ")) {
      AppMethods.showToastText(getResources().getString(R.string.password_contains_space_error), true,
          true);
      return false;
    } else if (old_password.length() < 8 || old_password.length() > 20) {
      AppMethods.showToastText(getResources().getString(R.string.password_length_error), true, true);

      mOldLoginPassword.getText().clear();
      mOldLoginPassword.requestFocus();
      return false;
    } else if (Methods.isInvalidPassword(old_password)) {
      AppMethods.showToastText(getResources().getString(R.string.password_length_error), true, true);
      mOldLoginPassword.getText().clear();
      mOldLoginPassword.requestFocus();
      return false;
    }

    if (TextUtils.isEmpty(new_password)) {
      AppMethods.showToast(R.string.new_login_password_null_tips);
      return false;
    } else if (new_password.contains(" ")) {
      AppMethods.showToastText(getResources().getString(R.string.password_contains_space_error), true,
          true);
      return false;
    } else if (new_password.length() < 8 || new_password.length() > 20) {
      AppMethods.showToastText(getResources().getString(R.string.password_length_error), true, true);
      mNewLoginPassword.getText().clear();
      mNewLoginPasswordAgain.getText().clear();
      mNewLoginPassword.requestFocus();
      return false;
    } else if (Methods.isInvalidPassword(new_password)) {
      AppMethods.showToastText(getResources().getString(R.string.password_length_error), true, true);
      mNewLoginPassword.getText().clear();
      mNewLoginPasswordAgain.getText().clear();
      mNewLoginPassword.requestFocus();
      return false;
    }

    if (TextUtils.isEmpty(new_password_again)) {
      AppMethods.showToast(R.string.new_login_password_again_null_tips);
      return false;
    } else if (new_password_again.contains(" ")) {
      AppMethods.showToastText(getResources().getString(R.string.password_contains_space_error), true,
          true);
      return false;
    } else if (new_password_again.length() < 8 || new_password_again.length() > 20) {
      AppMethods.showToastText(getResources().getString(R.string.password_length_error), true, true);
      mNewLoginPasswordAgain.getText().clear();
      mNewLoginPasswordAgain.requestFocus();
      return false;
    } else if (Methods.isInvalidPassword(new_password_again)) {
      AppMethods.showToastText(getResources().getString(R.string.password_length_error), true, true);
      mNewLoginPasswordAgain.getText().clear();
      mNewLoginPasswordAgain.requestFocus();
      return false;
    } else if (!mNewLoginPasswordAgain.getText()
        .toString()
        .equals(mNewLoginPassword.getText().toString())) {
      AppMethods.showToast(R.string.password_check_error);
      mNewLoginPassword.getText().clear();
      mNewLoginPasswordAgain.getText().clear();
      mNewLoginPassword.requestFocus();
      return false;
    }
    return true;
  }

  @Override public View createLeftView(Context context, ViewGroup parent) {
    ImageView backIcon = TitleBarUtils.createIconView(context);
    backIcon.setOnClickListener(new LoginPasswordSetFragment$1(this));
    return backIcon;
  }

  @Override public void onLeftViewAttached(ViewGroup parent) {

  }

  @Override public View createCenterView(Context context, ViewGroup parent) {
    TextView centerTitle = TitleBarUtils.createTitleTextView(context);
    centerTitle.setText(R.string.setting_password_title);
    return centerTitle;
  }

  @Override public void onCenterViewAttached(ViewGroup parent) {

  }

  /**
   * Unlike on the bind-phone screen, the right button's listener is fixed here when the button is
   * created.
   */
  @Override public View createRightView(Context context, ViewGroup parent) {
    final TextView rightButton = TitleBarUtils.createLeftTextView(context,
        getResources().getString(R.string.complete));
    rightButton.setOnClickListener(new LoginPasswordSetFragment$2(this));
    return rightButton;
  }

  /**
   * Inflates the layout without a parent, binds the views, registers this fragment as the
   * title-bar listener and builds the progress dialog with a fixed message. The dialog must exist
   * before the complete button can submit.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.boy_teacher_fragment_login_password_set, null);
    ButterKnife.inject(this, root);
    mLoginPasswordSeTb.setTitleBarListener(this);
    ButterKnife.inject(this, root);
    dialog = Methods.createProgressDialog(getActivity(), "数据提交中...");
    return root;
  }

  @Override public boolean shouldHideSoftInput() {
    return true;
  }
}
